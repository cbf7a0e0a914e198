/*
 * Exposes one JavaScript-callable method to the shared red-paper web page. A call opens the send
 * screen, packing the page's type, amount and group id as intent extras under the keys that
 * Personal_SendRedActivity.loadIntentData reads back, where a missing extra defaults to 0.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

class JsInterfaceBridge {

	final Personal_SharedActivity activity;
	private final Context context;

	public JsInterfaceBridge(Personal_SharedActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	/**
	 * The page's red-paper sets call this to send one to friends.
	 */
	@JavascriptInterface
	public void sendRedpaper(int type, float amount, int groupId) {
		Intent intent = new Intent(context, Personal_SendRedActivity.class);
		intent.putExtra("sharedRedpaperType", type);
		intent.putExtra("sharedRedpaperAmount", amount);
		intent.putExtra("sharedRedpaperGroupId", groupId);
		activity.startActivity(intent);
	}
}
