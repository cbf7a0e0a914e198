/*
 * Drives the goods list's pull gestures: pull-down reloads from page 1, and pull-up loads the next
 * page while hasMore is true. When offline, both gestures end the refresh state and show the
 * reload view instead of requesting.
 */
package com.telvarex.buyer.goods.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telvarex.buyer.AppContext;

class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final GoodsBaseActivity activity;

	PullToRefreshListener(GoodsBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (!AppContext.instance.isNetworkAvailable()) {
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			activity.refreshListView.finishRefresh();
			activity.refreshListView.showReload();
		} else {
			// Reset before onLoadData so the subclass loads the first page.
			activity.pageIndex = 1;
			activity.onLoadData();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (activity.hasMore) {
			if (!AppContext.instance.isNetworkAvailable()) {
				if (activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				activity.refreshListView.finishRefresh();
				activity.refreshListView.showReload();
			} else {
				// Incremented before the request, so page 2 becomes 3 and onLoadMore fetches page
				// 3.
				activity.pageIndex++;
				activity.onLoadMore();
			}
		} else {
			// With no more pages, only the load-more footer is closed.
			activity.refreshListView.finishLoadMore();
		}
	}
}
