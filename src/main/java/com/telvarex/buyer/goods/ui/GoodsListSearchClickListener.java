/*
 * Handles the search button click by logging an analytics event through TCAgent, then asking the
 * goods list activity to open its search.
 */
package com.telvarex.buyer.goods.ui;

import android.view.View;

import com.HiLife.higoBuyer.R;
import com.tendcloud.tenddata.TCAgent;

class GoodsListSearchClickListener implements View.OnClickListener {

	final GoodsListActivity activity;

	GoodsListSearchClickListener(GoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TCAgent.onEvent(activity, activity.getString(R.string.td_event_search_button));
		activity.openSearch();
	}

}
