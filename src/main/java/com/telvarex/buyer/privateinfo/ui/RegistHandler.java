/*
 * Handles registration replies on the main thread. Code 100 closes the loading dialog and, on
 * success, passes the activity's password and gotoLogin to LoginNavigator.handlePhoneLoginResult.
 * Code 114 closes the dialog and, once the code is sent, disables and greys the get-code button
 * and starts the countdown, which RegistCountDownTimer later reverses.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.os.Handler;
import android.os.Message;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.privateinfo.login.LoginNavigator;

class RegistHandler extends Handler {
	final Personal_RegistActivity activity;

	RegistHandler(Personal_RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 100:
			this.activity.dismissLoading();
			// A non-zero arg1 only closes the dialog; no message is shown here.
			if (msg.arg1 == 0) {
				LoginNavigator.handlePhoneLoginResult(msg, activity,
						this.activity.password, this.activity.gotoLogin);
			}
			break;

		case 114: // 发送验证码
			this.activity.dismissLoading();
			if (msg.arg1 == 0) {
				this.activity.getCodeText.setEnabled(false);
				this.activity.getCodeText.setBackgroundDrawable(this.activity
						.getResources().getDrawable(
								R.drawable.textview_radius_save_default));
				this.activity.countDownTimer.start();
			}
			break;			
			
		}
	}
}
