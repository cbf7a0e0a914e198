/*
 * Receives the send-red-paper reply under code 503. A successful reply that carries a ContactInfo
 * becomes the activity's redpaper and opens the share dialog. Other results, including a null obj
 * or another object type, are dropped without any feedback.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.os.Handler;
import android.os.Message;

import com.telvarex.buyer.home.model.ContactInfo;
import com.telvarex.buyer.util.Logger;

class SendRedHandler extends Handler {
	final Personal_SendRedActivity activity;

	SendRedHandler(Personal_SendRedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		// 立即发红包
		case 503:
			Logger.debug("tll", "立即发红包: " + msg.arg1);
			if (msg.arg1 == 0 && msg.obj != null) {
				if (msg.obj instanceof ContactInfo) {
					// redpaper is set before showShareDialog because the dialog's content is read
					// from it.
					this.activity.redpaper = (ContactInfo) (msg.obj);
					try {
						// An exception from building or showing the dialog is printed and
						// swallowed, so the screen stays open.
						this.activity.showShareDialog();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}
	}
}
