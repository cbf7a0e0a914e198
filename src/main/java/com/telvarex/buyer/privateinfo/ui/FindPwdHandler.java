/*
 * Handles the two replies of the Person_FindPwdActivity reset flow: the code reply starts the
 * resend countdown, and the reset reply saves the new password and closes the screen. Both cases
 * dismiss the loader first and act only when arg1 is 0.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.os.Handler;
import android.os.Message;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.util.CipherUtil;
import com.telvarex.buyer.util.PrefsUtil;

class FindPwdHandler extends Handler {

	
	final Person_FindPwdActivity activity;

	
	FindPwdHandler(Person_FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 102:// password reset
			activity.dismissLoading();
			if (msg.arg1 == 0) {
				UiUtils.showToast(activity,
						"已重置登录密码，请重新登录");
				try {
					// activity.newPwd is encrypted with CipherUtil and stored under
					// personal_userpwd_key in the personal preferences; if this throws, the stack
					// trace is printed and finish still runs.
					PrefsUtil.putString(activity, "personal", "personal_userpwd_key",
							CipherUtil.encrypt(activity.newPwd));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				activity.finish();
			}
			break;
		case 115:// verification code sent
			activity.dismissLoading();
			if (msg.arg1 == 0) {
				activity.getCodeView.setEnabled(false);
				activity.getCodeView
						.setBackgroundDrawable(activity.getResources()
								.getDrawable(R.drawable.textview_radius_save_default));
				activity.countDownTimer.start();
			}
			break;
		default:
			break;
		}
	}
}
