/*
 * Runs pull-to-refresh for MainOrderFragment's receivingList. Both directions stop with a network
 * error when offline; when not logged in, the refresh spinner stops and login opens. Pull-down
 * resets the shared static page to 1 and reloads tab 0; pull-up asks for one more page under code
 * 13.
 */
package com.telvarex.buyer.order.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WaitTabRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MainOrderFragment fragment;
	
	WaitTabRefreshListener(MainOrderFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// 网络不可用
		if (!fragment.appContext.isNetworkAvailable()) {
			fragment.receivingList.showNetworkError();
			return;
		}
		
		if (!fragment.isLoggedIn()) {
			fragment.receivingList.finishRefresh();
			fragment.gotoLogin();
		} else {
			MainOrderFragment.currentPage_receiving_orders = 1;
			fragment.loadTab(0);
		}
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// 网络不可用
		if (!fragment.appContext.isNetworkAvailable()) {
			fragment.receivingList.showNetworkError();
			return;
		}
		
		if (!fragment.isLoggedIn()) {
			fragment.receivingList.finishRefresh();
			fragment.gotoLogin();
		} else {
			// Pages hold 10 orders: with receivingNum 30, page 2 gives 20 < 30, so page 3 is asked
			// for; at page 3, 30 is not below 30 and load-more just ends.
			if (MainOrderFragment.currentPage_receiving_orders * 10 < fragment.receivingNum) {
				MainOrderFragment.currentPage_receiving_orders += 1;
				fragment.loadMoreOrders(13);
			} else {
				fragment.receivingList.finishLoadMore();
			}
		}
	}
}
