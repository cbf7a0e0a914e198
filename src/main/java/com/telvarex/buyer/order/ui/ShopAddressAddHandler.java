/*
 * Handles completion messages for an address-add screen. What 5 and 16 close the activity on
 * success, while 18 hands the consigneeName, consigneeTel and consigneeAddress fields back to the
 * caller. Every case first dismisses the loading dialog if it is showing, so a non-zero arg1
 * leaves the screen open without the dialog.
 */
package com.telvarex.buyer.order.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ShopAddressAddHandler extends Handler {
	final ShopAddressAddActivity activity;

	ShopAddressAddHandler(ShopAddressAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 5: {
				if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				if (msg.arg1 == 0) {
					activity.closeActivity();
				}
				break;
			}
			case 16: {
				if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				if (msg.arg1 == 0) {
					activity.closeActivity();
				}
				break;
			}
			case 18: {
				if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				if (msg.arg1 == 0) {
					Intent intent = new Intent();
					intent.putExtra("consigneeName", activity.consigneeName);
					intent.putExtra("consigneeTel", activity.consigneeTel);
					intent.putExtra("consigneeAddress", activity.consigneeAddress);
					// Result code 101 with these three extras reaches the starting activity once
					// finish runs.
					activity.setResult(101, intent);
					activity.finish();
				}
				break;
			}
			default:
				break;
		}
	}
}
