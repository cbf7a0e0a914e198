/*
 * Checks for an update off the main thread and broadcasts UPGRADE_NOTIFICATION with no extras only
 * when one is available; otherwise it ends silently.
 */
package com.telvarex.buyer.home.ui;

import android.content.Intent;

import com.telvarex.buyer.setting.model.UpdateInfo;

class UpgradeCheckThread extends Thread {
	final MainActivity activity;

	UpgradeCheckThread(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		UpdateInfo info = activity.updateChecker.fetchUpdateInfo();
		Intent intent = new Intent();
		if (activity.updateChecker.isUpdateAvailable(info)) {
			intent.setAction("UPGRADE_NOTIFICATION");
			activity.sendBroadcast(intent);
		}
	}
}
