/*
 * Implements the shared OnClearListener interface for one GoodsSearchListActivity, whose analytics
 * context and history display it drives.
 */
package com.telvarex.buyer.goods.ui;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.common.OnClearListener;
import com.tendcloud.tenddata.TCAgent;

class SearchClearListener implements OnClearListener {

	final GoodsSearchListActivity activity;

	SearchClearListener(GoodsSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClear() {
		// Clearing the input reports an event, then shows the history.
		TCAgent.onEvent(activity, activity.getString(R.string.td_event_clear_search_info));
		activity.showHistory();
	}

}
