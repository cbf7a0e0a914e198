/*
 * Passes push notifications on to the app itself, copying the push's extra string unchanged into
 * whichever intent it builds; any action other than received or opened is ignored.
 */
package com.telvarex.buyer.order.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * Turns a pushed order message into the app's own intents: an arrived one is broadcast as
 * PUSH_NOTIFICATION for the badges and the order lists, an opened one shows that order.
 */
public class OrderPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
		if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			// setPackage limits the broadcast to this app's own receivers.
			context.sendBroadcast(new Intent("PUSH_NOTIFICATION").setPackage(context.getPackageName())
					.putExtra(JPushInterface.EXTRA_EXTRA, extras));
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Intent open = new Intent(context, OrderInformationActivity.class);
			open.setAction("PUSH_ORDERINFO");
			open.putExtra(JPushInterface.EXTRA_EXTRA, extras);
			// A receiver's context is not an activity, and Android requires NEW_TASK to start an
			// activity from such a context.
			open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(open);
		}
	}
}
