/*
 * Runs pull-to-refresh for MainOrderFragment's canceledList. Both directions stop with a network
 * error when offline; when not logged in, the refresh spinner stops and login opens. Pull-down
 * resets the shared static page to 1 and reloads tab 2; pull-up asks for one more page under code
 * 15.
 */
package com.telvarex.buyer.order.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NoTabRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MainOrderFragment fragment;
	
	NoTabRefreshListener(MainOrderFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// 网络不可用
		if (!fragment.appContext.isNetworkAvailable()) {
			fragment.canceledList.showNetworkError();
			return;
		}
		
		if (!fragment.isLoggedIn()) {
			fragment.canceledList.finishRefresh();
			fragment.gotoLogin();
		} else {
			MainOrderFragment.currentPage_cance_orders = 1;
			fragment.loadTab(2);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// 网络不可用
		if (!fragment.appContext.isNetworkAvailable()) {
			fragment.canceledList.showNetworkError();
			return;
		}
					
		if (!fragment.isLoggedIn()) {
			fragment.canceledList.finishRefresh();
			fragment.gotoLogin();
		} else {
			// Pages hold 10 orders: with canceledNum 25, page 2 gives 20 < 25, so page 3 is asked
			// for; at page 3, 30 is not below 25 and load-more just ends.
			if (MainOrderFragment.currentPage_cance_orders * 10 < fragment.canceledNum) {
				MainOrderFragment.currentPage_cance_orders += 1;
				fragment.loadMoreOrders(15);
			} else {
				fragment.canceledList.finishLoadMore();
			}
		}
	}
}
