/*
 * Handles request replies for Person_BindPhoneActivity on the thread of the Looper it was created
 * on. Each handled case dismisses the loading dialog first and acts further only when arg1 is 0.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.os.Handler;
import android.os.Message;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.privateinfo.login.LoginNavigator;

class BindPhoneHandler extends Handler {

	final Person_BindPhoneActivity activity;

	
	BindPhoneHandler(Person_BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 116:// verification code sent
			activity.dismissLoading();
			if (msg.arg1 == 0) {
				// The button is disabled and given the inactive background before countDownTimer
				// starts, so no new code can be requested until BindPhoneCountDownTimer.onFinish
				// enables it again.
				activity.getCodeView.setEnabled(false);
				activity.getCodeView
						.setBackgroundDrawable(activity.getResources()
								.getDrawable(R.drawable.textview_radius_save_default));
				activity.countDownTimer.start();
			}
			break;
		case 103:// bind result
			activity.dismissLoading();
			if (msg.arg1 == 0) {
				// On success the message goes to LoginNavigator together with the activity's
				// thirdType and gotoLogin.
				LoginNavigator.handleBindThirdLoginResult(activity, msg,
						activity.thirdType, activity.gotoLogin);
			}
			break;
		default:
			break;
		}
	}
	
}
