/*
 * Click handler that finishes the owning capture activity, so the user returns to the screen below
 * it.
 */
package com.telvarex.buyer.goods.ui;

import android.view.View;

/**
 * 返回
 * 
 */
class CaptureFinishClickListener implements View.OnClickListener {

	final MipcaActivityCapture activity;

	CaptureFinishClickListener(MipcaActivityCapture activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
