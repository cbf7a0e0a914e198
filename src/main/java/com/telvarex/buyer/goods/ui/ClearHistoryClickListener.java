/*
 * Click listener that forwards to GoodsSearchListActivity.clearSearchHistory. The clicked view is
 * ignored, so one instance can serve several views.
 */
package com.telvarex.buyer.goods.ui;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {

	final GoodsSearchListActivity activity;

	ClearHistoryClickListener(GoodsSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each click calls clearSearchHistory on the activity and does nothing else.
		activity.clearSearchHistory();
	}

}
