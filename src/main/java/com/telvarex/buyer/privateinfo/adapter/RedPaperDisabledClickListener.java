/*
 * Empty click handler set on rows in mode 2; it holds the adapter and does nothing.
 */
package com.telvarex.buyer.privateinfo.adapter;

import android.view.View;

class RedPaperDisabledClickListener implements View.OnClickListener {
	final RedPaperAdapter adapter;

	RedPaperDisabledClickListener(RedPaperAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}

}
