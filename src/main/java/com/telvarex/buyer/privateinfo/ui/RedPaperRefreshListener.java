package com.telvarex.buyer.privateinfo.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.k;

/**
 * Pull-to-refresh listener for the red-paper list.
 */
class RedPaperRefreshListener implements k {

	final Personal_RedPaperActivity activity;

	RedPaperRefreshListener(Personal_RedPaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(PullToRefreshBase refreshView) {
		// Each pull reloads the red papers; b does nothing.
		activity.loadRedPapers();
	}

	@Override
	public void b(PullToRefreshBase refreshView) {
	}
}
