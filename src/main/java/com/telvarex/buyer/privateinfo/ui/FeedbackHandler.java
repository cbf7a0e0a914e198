/*
 * Handles the feedback-send reply for Personal_FeedbackActivity: the loading dialog is cancelled,
 * and on arg1 0 a success toast appears, the input is cleared and the activity finishes.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.os.Handler;
import android.os.Message;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.common.UiUtils;

class FeedbackHandler extends Handler {
	final Personal_FeedbackActivity activity;

	FeedbackHandler(Personal_FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 501:// feedback sent
			// The null and isShowing checks let this run safely whether or not the dialog was ever
			// created or is still on screen.
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.cancel();
			}
			if (msg.arg1 == 0) {
				UiUtils.showToast(activity, activity.getString(R.string.send_message_success));
				activity.feedbackEdit.setText("");
				activity.finish();
			}
			break;
		default:
			break;
		}
	}
}
