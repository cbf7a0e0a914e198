/*
 * Forwards a click on one carousel page to the indicator's item listener, tagged with the position
 * fixed at construction; clicks are dropped while no listener is set.
 */
package com.telvarex.buyer.home.ui;

import android.view.View;

class IndicatorClickListener implements View.OnClickListener {
	final ImageIndicatorView indicator;
	private int position;

	public IndicatorClickListener(ImageIndicatorView indicator, int position) {
		this.indicator = indicator;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (indicator.onItemClickListener == null)
			return;
		indicator.onItemClickListener.onItemClicked(v, position);
	}
}
