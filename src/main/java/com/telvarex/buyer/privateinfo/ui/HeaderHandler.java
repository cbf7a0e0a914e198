/*
 * Handler for Personal_HeaderActivity; any message sent to it falls through to the default branch,
 * so posting here changes nothing on screen.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.os.Handler;
import android.os.Message;

class HeaderHandler extends Handler {
	final Personal_HeaderActivity activity;

	HeaderHandler(Personal_HeaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// No message is handled here.
		switch (msg.what) {
		default:
			break;
		}
	}
}
