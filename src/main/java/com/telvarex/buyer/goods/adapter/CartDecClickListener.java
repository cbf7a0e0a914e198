/*
 * Handles a tap on a cart row's subtract button by recording an analytics event and passing the
 * goods to the adapter's CartActionListener. No lower bound is checked here, so any limit on
 * quantity is left to that listener.
 */
package com.telvarex.buyer.goods.adapter;

import android.view.View;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.order.model.OrderGoods;
import com.tendcloud.tenddata.TCAgent;

class CartDecClickListener implements View.OnClickListener {
	final CartGoodsAdapter adapter;

	private final OrderGoods goods;

	CartDecClickListener(CartGoodsAdapter adapter, final OrderGoods goods) {
		this.adapter = adapter;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		TCAgent.onEvent(adapter.context, adapter.context.getString(R.string.td_event_goods_oper_shopcar), adapter.context.getString(R.string.td_label_dec_goods));
		adapter.listener.onSubtractGoods(goods);
	}
}
