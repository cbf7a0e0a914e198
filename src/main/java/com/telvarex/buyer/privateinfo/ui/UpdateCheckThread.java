/*
 * Fetches update info off the main thread and stores it in the activity's versionInfo for the
 * upgrade dialog. It then posts 61 when an update is available, or 62 otherwise.
 */
package com.telvarex.buyer.privateinfo.ui;

class UpdateCheckThread extends Thread {

	final Personal_SettingActivity activity;

	UpdateCheckThread(Personal_SettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.versionInfo = activity.updater.fetchUpdateInfo();
		if (activity.updater.isUpdateAvailable(activity.versionInfo)) {
			activity.handler.sendEmptyMessage(61);
		} else {
			activity.handler.sendEmptyMessage(62);
		}
	}

}
