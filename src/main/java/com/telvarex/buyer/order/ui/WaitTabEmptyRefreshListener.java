package com.telvarex.buyer.order.ui;

/**
 * Its callback is empty, so this listener has no effect.
 */
class WaitTabEmptyRefreshListener implements com.handmark.pulltorefresh.library.h {
	final MainOrderFragment fragment;
	
	WaitTabEmptyRefreshListener(MainOrderFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void a() {
	}
}
