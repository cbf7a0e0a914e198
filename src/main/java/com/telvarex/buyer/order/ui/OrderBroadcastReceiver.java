package com.telvarex.buyer.order.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telvarex.buyer.order.model.OrderInfo;
import com.telvarex.buyer.parser.ResponseParser;
import com.telvarex.buyer.util.StringUtil;

/**
 * Handles three actions. A back signal reloads one tab or all, a push marks a tab icon, and
 * goods_back reloads the wait tab.
 */
class OrderBroadcastReceiver extends BroadcastReceiver {
	final MainOrderFragment fragment;
	
	OrderBroadcastReceiver(MainOrderFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if ("com.telvarex.buyer.order.ui.MainOrderFragment.back".equals(action)) {
			// wait, ok or no reloads that tab from its first page, 10 per page, then counts are
			// reloaded. An unknown type reloads only counts. A missing or empty type reloads all
			// orders.
			String orderType = intent.getStringExtra("orderType");
			if (!StringUtil.isEmpty(orderType)) {
				if (orderType.equals("wait"))
					fragment.orderApi.loadWaitOrders(fragment.getActivity(), fragment.uiHandler,
							0, MainOrderFragment.currentPage_receiving_orders = 1,
							10);
				else if (orderType.equals("ok"))
					fragment.orderApi.loadOkOrders(fragment.getActivity(), fragment.uiHandler,
							1, MainOrderFragment.currentPage_finish_orders = 1,
							10);
				else if (orderType.equals("no"))
					fragment.orderApi.loadNoOrders(fragment.getActivity(), fragment.uiHandler,
							2, MainOrderFragment.currentPage_cance_orders = 1,
							10);

				fragment.orderApi.loadOrderCounts(fragment.getActivity(), fragment.uiHandler,
						11);
			} else {
				fragment.refreshOrders();
			}
		} else if ("PUSH_NOTIFICATION".equals(action)) {
			// The push extras JSON becomes an OrderInfo. Its order type picks which tab icon to show,
			// and MainOrderHandler hides that icon after the tab loads.
			String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
			Gson gson = new Gson();
			JsonObject data = gson.fromJson(extras, JsonObject.class);
			OrderInfo info = ResponseParser.getOrderInfo(data);

			if (info != null) {
				String orderType = info.getOrderType();

				if (orderType.equals("wait")) {
					fragment.iv_receiving_hint.setVisibility(View.VISIBLE);
				} else if (orderType.equals("ok")) {
					fragment.iv_finish_hint.setVisibility(View.VISIBLE);
				} else if (orderType.equals("no")) {
					fragment.iv_cancel_hint.setVisibility(View.VISIBLE);
				}
			}
		} else if ("com.telvarex.buyer.order.ui.MainOrderFragment.goods_back".equals(action)) {
			// Reloads the wait tab and counts regardless of extras.
			fragment.orderApi.loadWaitOrders(fragment.getActivity(), fragment.uiHandler,
					0, MainOrderFragment.currentPage_receiving_orders = 1,
					10);
			fragment.orderApi.loadOrderCounts(fragment.getActivity(), fragment.uiHandler,
					11);
		}
	}
}
