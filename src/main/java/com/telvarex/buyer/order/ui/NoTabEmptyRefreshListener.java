package com.telvarex.buyer.order.ui;

/**
 * Its callback is empty, so this listener has no effect.
 */
class NoTabEmptyRefreshListener implements com.handmark.pulltorefresh.library.h {
	final MainOrderFragment fragment;
	
	NoTabEmptyRefreshListener(MainOrderFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void a() {
	}
}
