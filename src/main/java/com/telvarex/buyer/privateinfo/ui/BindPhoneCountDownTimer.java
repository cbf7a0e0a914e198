/*
 * Runs the resend countdown for the get-code button of Person_BindPhoneActivity: BindPhoneHandler
 * disables the button and starts this timer, and onFinish re-enables it with its normal background
 * and label.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.os.CountDownTimer;

import com.HiLife.higoBuyer.R;

class BindPhoneCountDownTimer extends CountDownTimer {
	final Person_BindPhoneActivity activity;

	BindPhoneCountDownTimer(Person_BindPhoneActivity activity,
			long totalTimeMillis, long intervalMillis) {
		super(totalTimeMillis, intervalMillis);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.getCodeView.setEnabled(true);
		activity.getCodeView.setBackgroundDrawable(activity
				.getResources().getDrawable(
						R.drawable.textview_radius_save));
		activity.getCodeView.setText("获取验证码");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction, so 59500 ms left shows as 59.
		activity.getCodeView.setText((millisUntilFinished / 1000) + "秒后可重发");
	}

}
