/*
 * Closes the upgrade dialog when the user chooses to upgrade later. No message is posted, so no
 * download starts and the hint and version state stay as they were.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.view.View;

import com.telvarex.buyer.setting.widget.CustomDialog;

class UpgradeCancelListener implements View.OnClickListener {
	final Personal_SettingActivity activity;
	private final CustomDialog dialog;

	UpgradeCancelListener(Personal_SettingActivity activity,
			CustomDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
