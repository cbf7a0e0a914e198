/*
 * Handles a long press on a cart row by recording an analytics delete event and asking the
 * adapter's CartActionListener to delete the goods.
 */
package com.telvarex.buyer.goods.adapter;

import android.view.View;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.order.model.OrderGoods;
import com.tendcloud.tenddata.TCAgent;

class CartDeleteLongClickListener implements View.OnLongClickListener {
	final CartGoodsAdapter adapter;

	private final OrderGoods goods;

	CartDeleteLongClickListener(CartGoodsAdapter adapter, final OrderGoods goods) {
		this.adapter = adapter;
		this.goods = goods;
	}

	@Override
	public boolean onLongClick(View v) {
		TCAgent.onEvent(adapter.context, adapter.context.getString(R.string.td_event_goods_oper_shopcar), adapter.context.getString(R.string.td_label_delete_goods));
		adapter.listener.onDeleteGoods(goods);
		// Returning false leaves the long click unconsumed, so the view system goes on with its
		// own long-press handling.
		return false;
	}
}
