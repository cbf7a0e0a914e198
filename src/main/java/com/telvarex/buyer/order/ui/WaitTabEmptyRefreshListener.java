/*
 * Takes the list's last-item-visible event and does nothing with it, so reaching the end starts no
 * load.
 */
package com.telvarex.buyer.order.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WaitTabEmptyRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final MainOrderFragment fragment;
	
	WaitTabEmptyRefreshListener(MainOrderFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onLastItemVisible() {
	}
}
