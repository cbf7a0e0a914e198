/*
 * Per-row delete listener for the shopping list. It hands the activity's removeCartItem a raw List
 * and one OrderGoods. The list is held by reference, so changes made to it before the click are
 * what removeCartItem receives.
 */
package com.telvarex.buyer.goods.ui;

import android.view.View;

import com.telvarex.buyer.order.model.OrderGoods;

import java.util.List;

class ShoppingListDeleteClickListener implements View.OnClickListener {

	private final List goodsItems;
	private final OrderGoods orderGoods;
	final ShoppingListActivity activity;

	ShoppingListDeleteClickListener(ShoppingListActivity activity, List goodsItems,
			OrderGoods orderGoods) {
		this.activity = activity;
		this.goodsItems = goodsItems;
		this.orderGoods = orderGoods;
	}

	@Override
	public void onClick(View v) {
		// The row's list and item are fixed when the listener is built, and the click passes
		// exactly those on.
		activity.removeCartItem(goodsItems, orderGoods);
	}

}
