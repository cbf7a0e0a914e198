/*
 * Connects the pull gestures of the red paper list to Personal_RedPaperActivity; when that query
 * fails, RedPaperHandler calls onRefreshComplete to stop the refresh animation.
 */
package com.telvarex.buyer.privateinfo.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RedPaperRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final Personal_RedPaperActivity activity;

	RedPaperRefreshListener(Personal_RedPaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Each pull reloads the red papers; onPullUpToRefresh does nothing.
		activity.loadRedPapers();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}
}
