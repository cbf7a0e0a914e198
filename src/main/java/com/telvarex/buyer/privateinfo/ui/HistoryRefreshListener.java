/*
 * Connects the pull gestures of the history list to Personal_HistoryActivity; HistoryHandler calls
 * onRefreshComplete to end the animation when the history request fails.
 */
package com.telvarex.buyer.privateinfo.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HistoryRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final Personal_HistoryActivity activity;

	HistoryRefreshListener(Personal_HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Each pull reloads both shop ids and history; onPullUpToRefresh does nothing.
		activity.loadShopIds();
		activity.loadHistory();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}
}
