/*
 * Focus watcher that defers to GoodsSearchListActivity. Its debug log records every change,
 * including focus loss, which has no other effect.
 */
package com.telvarex.buyer.goods.ui;

import android.view.View;

import com.telvarex.buyer.util.Logger;

class SearchFocusListener implements View.OnFocusChangeListener {

	final GoodsSearchListActivity activity;

	SearchFocusListener(GoodsSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Logger.debug("luopeng", "onFocusChange hasFocus:" + hasFocus);
		// Gaining focus shows the history; losing focus does nothing.
		if (hasFocus) {
			activity.showHistory();
		}
	}

}
