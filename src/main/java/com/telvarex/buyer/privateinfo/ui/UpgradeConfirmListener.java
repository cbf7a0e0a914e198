/*
 * Closes the upgrade dialog and, only when external storage is mounted, posts 63 so that
 * SettingHandler starts the download on the main thread. Otherwise it shows the storage toast and
 * no download begins.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.os.Environment;
import android.view.View;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.setting.widget.CustomDialog;

class UpgradeConfirmListener implements View.OnClickListener {
	final Personal_SettingActivity activity;
	private final CustomDialog dialog;

	UpgradeConfirmListener(Personal_SettingActivity activity,
			CustomDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// MEDIA_MOUNTED excludes the read-only state, so storage that cannot be written also stops
		// here, before ApkDownloadTask tries to create its directory.
		boolean sdcardMounted = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdcardMounted) {
			activity.handler
					.sendEmptyMessage(63);
		} else {
			UiUtils.showToast(activity,
					activity.getString(R.string.personal_upgrade_sdcard));
		}
	}

}
