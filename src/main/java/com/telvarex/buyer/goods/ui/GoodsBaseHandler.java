/*
 * Handler that forwards every message to the activity's dispatchMessage on the handler's thread.
 */
package com.telvarex.buyer.goods.ui;

import android.os.Handler;
import android.os.Message;

class GoodsBaseHandler extends Handler {

	final GoodsBaseActivity activity;

	GoodsBaseHandler(GoodsBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dispatchMessage(msg);
	}

}
