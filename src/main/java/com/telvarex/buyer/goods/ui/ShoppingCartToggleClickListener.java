/*
 * Backdrop tap handler that closes the cart panel with its slide-out animation and never opens it.
 */
package com.telvarex.buyer.goods.ui;

import android.view.View;

class ShoppingCartToggleClickListener implements View.OnClickListener {

	final GoodsBaseActivity activity;

	ShoppingCartToggleClickListener(GoodsBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideShoppingCart();
	}

}
