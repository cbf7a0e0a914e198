/*
 * Drives the resend countdown on the registration screen's get-code button. Each tick shows the
 * remaining whole seconds, and on finish the button is re-enabled and gets back its normal
 * background and label. RegistHandler starts the timer after a code is sent.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.os.CountDownTimer;

import com.HiLife.higoBuyer.R;

class RegistCountDownTimer extends CountDownTimer {
	final Personal_RegistActivity activity;

	RegistCountDownTimer(Personal_RegistActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		this.activity.getCodeText.setEnabled(true);
		this.activity.getCodeText.setBackgroundDrawable(this.activity
				.getResources().getDrawable(R.drawable.textview_radius_save));
		this.activity.getCodeText.setText("获取验证码");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction; for example, 59400 ms shows 59.
		this.activity.getCodeText.setText(millisUntilFinished / 1000 + "秒后可重发");
	}
}
