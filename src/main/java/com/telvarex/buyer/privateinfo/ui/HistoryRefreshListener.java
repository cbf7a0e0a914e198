package com.telvarex.buyer.privateinfo.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.k;

/**
 * Pull-to-refresh listener for the history list.
 */
class HistoryRefreshListener implements k {

	final Personal_HistoryActivity activity;

	HistoryRefreshListener(Personal_HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(PullToRefreshBase refreshView) {
		// Each pull reloads both shop ids and history; b does nothing.
		activity.loadShopIds();
		activity.loadHistory();
	}

	@Override
	public void b(PullToRefreshBase refreshView) {
	}
}
