/*
 * Switches MainOrderFragment to the tapped tab: logs the tab event, moves the pager, then records
 * currentTab and updates the count text.
 */
package com.telvarex.buyer.order.ui;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
	final MainOrderFragment fragment;
	private int tabIndex = 0;
	
	public TabClickListener(MainOrderFragment fragment, int tabIndex) {
		this.fragment = fragment;
		this.tabIndex = tabIndex;
	}
	
	@Override
	public void onClick(View v) {
		fragment.trackTabEvent(tabIndex);
		
		// If the pager reports the change during this call, TabPageChangeListener still reads the
		// old tab from currentTab.
		fragment.vPager.setCurrentItem(tabIndex);
		fragment.currentTab = tabIndex;
		fragment.updateCountText(fragment.currentTab);
	}
}
