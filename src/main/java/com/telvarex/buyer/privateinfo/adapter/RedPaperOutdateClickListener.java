/*
 * Empty click handler attached to each red paper's status layout, which getView then disables.
 */
package com.telvarex.buyer.privateinfo.adapter;

import android.view.View;

class RedPaperOutdateClickListener implements View.OnClickListener {
	final RedPaperAdapter adapter;


	RedPaperOutdateClickListener(RedPaperAdapter adapter) {
		this.adapter = adapter;

	}

	@Override
	public void onClick(View v) {

	}

}
