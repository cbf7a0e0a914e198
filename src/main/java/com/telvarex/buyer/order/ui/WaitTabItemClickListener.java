/*
 * Hands each tapped row's position to the fragment's openOrderDetail, which picks the order to
 * show; the view and id are ignored.
 */
package com.telvarex.buyer.order.ui;

import android.view.View;
import android.widget.AdapterView;

class WaitTabItemClickListener implements AdapterView.OnItemClickListener {
	final MainOrderFragment fragment;
	
	WaitTabItemClickListener(MainOrderFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.openOrderDetail(position);
	}
}
