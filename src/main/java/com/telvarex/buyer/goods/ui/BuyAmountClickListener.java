/*
 * Click handler that shows or hides the cart panel of the owning goods activity on each tap.
 */
package com.telvarex.buyer.goods.ui;

import android.view.View;

class BuyAmountClickListener implements View.OnClickListener {

	final GoodsBaseActivity activity;

	BuyAmountClickListener(GoodsBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleShoppingCart();
	}

}
