/*
 * Handles the password-change reply for Personal_ChangePwdActivity: the loading dialog is
 * dismissed, and on arg1 0 the new password is passed with the message to
 * LoginNavigator.handlePasswordUpdate.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.os.Handler;
import android.os.Message;

import com.telvarex.buyer.privateinfo.login.LoginNavigator;

class ChangePwdHandler extends Handler {

	final Personal_ChangePwdActivity activity;

	
	ChangePwdHandler(Personal_ChangePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 113:// password changed
			activity.dismissLoading();
			if (msg.arg1 == 0) {
				// The field is read when the reply arrives, not when the request was sent, and
				// trimmed, so surrounding spaces are dropped.
				final String newPwd = activity.newPwdEdit.getText().toString().trim();
				LoginNavigator.handlePasswordUpdate(msg, activity, newPwd);
			}
			break;
		default:
			break;
		}
	}
}
