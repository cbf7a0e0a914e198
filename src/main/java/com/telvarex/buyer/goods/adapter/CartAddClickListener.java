/*
 * Handles a tap on a cart row's add button. It records an analytics event on every tap, then
 * passes the goods to the adapter's CartActionListener only while quantity is below 99. A tap at
 * 99 is logged but adds nothing.
 */
package com.telvarex.buyer.goods.adapter;

import android.view.View;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.order.model.OrderGoods;
import com.tendcloud.tenddata.TCAgent;

class CartAddClickListener implements View.OnClickListener {
	final CartGoodsAdapter adapter;

	private final OrderGoods goods;

	CartAddClickListener(CartGoodsAdapter adapter, final OrderGoods goods) {
		this.adapter = adapter;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		TCAgent.onEvent(adapter.context, adapter.context.getString(R.string.td_event_goods_oper_shopcar), adapter.context.getString(R.string.td_label_add_goods));
		if (goods.getQuantity() < 99) {
			adapter.listener.onAddGoods(goods);
		}
	}
}
