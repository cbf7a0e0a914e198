/*
 * Runs pull-to-refresh for MainOrderFragment's finishedList. Both directions stop with a network
 * error when offline; when not logged in, the refresh spinner stops and login opens. Pull-down
 * resets the shared static page to 1 and reloads tab 1; pull-up asks for one more page under code
 * 14.
 */
package com.telvarex.buyer.order.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OkTabRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MainOrderFragment fragment;
	
	OkTabRefreshListener(MainOrderFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase refreshView) {
		// 网络不可用
		if (!fragment.appContext.isNetworkAvailable()) {
			fragment.finishedList.showNetworkError();
			return;
		}
		
		if (!fragment.isLoggedIn()) {
			fragment.finishedList.finishRefresh();
			fragment.gotoLogin();
		} else {
			MainOrderFragment.currentPage_finish_orders = 1;
			fragment.loadTab(1);
		}
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase refreshView) {
		// 网络不可用
		if (!fragment.appContext.isNetworkAvailable()) {
			fragment.finishedList.showNetworkError();
			return;
		}
		
		if (!fragment.isLoggedIn()) {
			fragment.finishedList.finishRefresh();
			fragment.gotoLogin();
		} else {
			// Pages hold 10 orders: with finishedNum 12, page 1 gives 10 < 12, so page 2 is asked
			// for; at page 2, 20 is not below 12 and load-more just ends.
			if (MainOrderFragment.currentPage_finish_orders * 10 < fragment.finishedNum) {
				MainOrderFragment.currentPage_finish_orders += 1;
				fragment.loadMoreOrders(14);
			} else {
				fragment.finishedList.finishLoadMore();
			}
		}
	}
}
