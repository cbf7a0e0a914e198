/*
 * Receives scan-result broadcasts and hands the scanned string to the goods list activity's search
 * by code.
 */
package com.telvarex.buyer.goods.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class GoodsListScanReceiver extends BroadcastReceiver {

	final GoodsListActivity activity;

	GoodsListScanReceiver(GoodsListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action is ignored, so the sender's action string must match this one exactly.
		if ("com.telvarex.buyer.goods.ui.MipcaActivityCapture.scan".equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			// Bundle.getString returns null for a missing "result" key, and that null is passed on
			// as is.
			String resultString = bundle.getString("result");
			activity.searchGoodsByCode(resultString);
		}
	}

}
