/*
 * Runs the resend countdown for the get-code button of Person_FindPwdActivity: FindPwdHandler
 * disables the button and starts this timer, and onFinish re-enables it with its normal background
 * and label.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.os.CountDownTimer;

import com.HiLife.higoBuyer.R;

class FindPwdCountDownTimer extends CountDownTimer {

	final Person_FindPwdActivity activity;
	
	FindPwdCountDownTimer(Person_FindPwdActivity activity, long totalTimeMillis,
			long intervalMillis) {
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
		// Integer division truncates, so 1999 ms left shows as 1.
		activity.getCodeView.setText((millisUntilFinished / 1000) + "秒后可重发");
	}
	
}
