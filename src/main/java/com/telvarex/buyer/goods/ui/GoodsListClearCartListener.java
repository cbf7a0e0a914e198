/*
 * Confirm handler for the clear-cart dialog. It resets the activity's cart, logs an analytics
 * event, then closes the dialog and finishes the goods list activity.
 */
package com.telvarex.buyer.goods.ui;

import android.view.View;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.util.Logger;
import com.tendcloud.tenddata.TCAgent;

class GoodsListClearCartListener implements View.OnClickListener {

	final GoodsListActivity activity;

	GoodsListClearCartListener(GoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Logger.debug("luopeng", "GoodsListActivity cart.clear() 2");
		// A null cart is only skipped; the event, dismiss and finish still run.
		if (activity.cart != null)
			activity.cart.reset();
		TCAgent.onEvent(activity, activity.getString(R.string.td_event_clear_goods_car));
		// The dialog is dismissed before finish() so it does not outlive the activity's window.
		activity.clearCartDialog.dismiss();
		activity.finish();
	}
}
