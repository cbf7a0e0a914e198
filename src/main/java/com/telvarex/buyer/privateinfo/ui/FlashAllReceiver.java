/*
 * Reacts only to the com.telvarex.buyer.personal.flashall action; any other intent delivered here
 * is ignored, and a match calls MainPersonalFragment.refreshLoginState.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the personal page when the flash-all broadcast is received.
 */
class FlashAllReceiver extends BroadcastReceiver {

	final MainPersonalFragment fragment;

    FlashAllReceiver(MainPersonalFragment fragment) {
        this.fragment = fragment;
    }
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.telvarex.buyer.personal.flashall".equals(intent.getAction())) {
			fragment.refreshLoginState();
		}
	}

}
