package com.telvarex.buyer.home.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Shows the order badge on PUSH_NOTIFICATION and the personal badge on UPGRADE_NOTIFICATION.
 * Nothing here hides them again.
 */
public class MainActivity$JpushReceiver extends BroadcastReceiver {
	final MainActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("PUSH_NOTIFICATION"))
			activity.orderPoint.setVisibility(View.VISIBLE);
		if (intent.getAction().equals("UPGRADE_NOTIFICATION"))
			activity.personalPoint.setVisibility(View.VISIBLE);
	}

	public MainActivity$JpushReceiver(MainActivity mainactivity) {
		super();
		activity = mainactivity;
	}
}
