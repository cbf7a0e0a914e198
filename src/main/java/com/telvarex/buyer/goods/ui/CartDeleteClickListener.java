/*
 * Confirm handler for the cart delete dialog. It is bound to one cart line and asks the activity
 * to remove it.
 */
package com.telvarex.buyer.goods.ui;

import android.view.View;

import com.telvarex.buyer.order.model.OrderGoods;

class CartDeleteClickListener implements View.OnClickListener {

	final GoodsBaseActivity activity;
	private final OrderGoods orderGoods;

	CartDeleteClickListener(GoodsBaseActivity activity, OrderGoods orderGoods) {
		this.activity = activity;
		this.orderGoods = orderGoods;
	}

	@Override
	public void onClick(View v) {
		activity.removeCartItem(orderGoods);
	}

}
