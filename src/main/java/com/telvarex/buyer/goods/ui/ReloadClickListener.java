/*
 * Reload-button handler that reruns the activity's network-checked requestData.
 */
package com.telvarex.buyer.goods.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final GoodsBaseActivity activity;

	ReloadClickListener(GoodsBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestData();
	}

}
