package com.telvarex.buyer.order.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.order.model.Order;
import com.telvarex.buyer.util.Logger;

/**
 * Applies order request results to the activity. For every message type, arg1 == 0 means success.
 */
class OrderInformationHandler extends Handler {
	final OrderInformationActivity activity;

	OrderInformationHandler(OrderInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 15: {
				activity.dismissLoading();
				if (msg.arg1 == 0) {
					// If a successful load carries no Order, only the loading indicator is
					// dismissed and the views keep their current visibility.
					if (msg.obj != null
						&& msg.obj instanceof Order) {
						activity.userOrder = (Order) msg.obj;
						activity.scrollView.setVisibility(View.VISIBLE);
						activity.stateLayout.setVisibility(View.VISIBLE);
						activity.loadFailureLayout.setVisibility(View.GONE);
						activity.fillOrderData();
					}
				} else {
					activity.scrollView.setVisibility(View.GONE);
					activity.stateLayout.setVisibility(View.GONE);
					activity.loadFailureLayout.setVisibility(View.VISIBLE);
					activity.titleView.setText(activity.getResources().getString(R.string.order_detail));
				}
				break;
			}
			case 13: {
				activity.dismissLoading();
				Logger.debug("tll", "确认订单: " + msg.arg1);
				if (msg.arg1 == 0) {
					// The state is changed before the title and state view are refreshed.
					activity.orderState = 4;
					activity.updateTitle();
					activity.updateStateView();
				}
				break;
			}
			case 12: {
				Logger.debug("tll", "取消订单: " + msg.arg1);
				activity.dismissLoading();
				if (msg.arg1 == 0) {
					activity.orderState = 6;
					// Stored in seconds, not milliseconds: 1700000000123 ms becomes 1700000000.
					activity.updateTime = System.currentTimeMillis() / 1000;
					activity.updateTitle();
					activity.updateStateView();
				}
				break;
			}

			default:
				break;
		}
	}
}
