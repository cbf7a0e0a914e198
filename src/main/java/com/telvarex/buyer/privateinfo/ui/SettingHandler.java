/*
 * Runs the settings screen's upgrade steps on the main thread. Messages 62 and 61 both close the
 * check's loading dialog, then either report that the app is current or open the upgrade dialog.
 * Message 63 starts the download, and 64 closes the download dialog and shows a failure toast.
 * Messages 111 and 112 show or hide the upgrade hint dot.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.common.UiUtils;

class SettingHandler extends Handler {
	final Personal_SettingActivity activity;

	SettingHandler(Personal_SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		// 最新版本
		case 62:
			activity.dismissLoading();
			UiUtils.showToast(activity,
					activity.getString(R.string.personal_upgrade_lastest));
			break;

		// 检查到新的版本
		case 61:
			activity.dismissLoading();
			activity.showUpgradeDialog();
			break;

		// 下载最新的版本
		case 63:
			activity.downloadApk();
			break;

		// 下载失败
		case 64:
			// downloadDialog is created only by downloadApk, so message 64 assumes a download has
			// already started.
			activity.downloadDialog.dismiss();
			UiUtils.showToast(activity,
					activity.getString(R.string.personal_upgrade_failure));
			break;

		case 111:
			// A null dot, before initViews has bound it, is skipped.
			if (activity.upgradeHintDot != null) {
				activity.upgradeHintDot.setVisibility(View.VISIBLE);
			}
			break;

		case 112:
			if (activity.upgradeHintDot != null) {
				activity.upgradeHintDot.setVisibility(View.GONE);
			}
			break;

		}
	}
}
