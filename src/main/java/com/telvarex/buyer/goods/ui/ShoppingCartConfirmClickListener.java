/*
 * Order button handler that submits the order through the shopping cart activity's submitOrder.
 */
package com.telvarex.buyer.goods.ui;

import android.view.View;

/**
 * 下单
 * 
 */
class ShoppingCartConfirmClickListener implements View.OnClickListener {

	final ShoppingCartActivity activity;

	ShoppingCartConfirmClickListener(ShoppingCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitOrder();
	}

}
