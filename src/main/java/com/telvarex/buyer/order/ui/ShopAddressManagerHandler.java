/*
 * Handles messages for the address list screen: a successful what 10 triggers a fresh address
 * load, and what 15 hides loading, then passes a List payload to refreshList.
 */
package com.telvarex.buyer.order.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class ShopAddressManagerHandler extends Handler {
	final ShopAddressManagerActivity activity;

	ShopAddressManagerHandler(ShopAddressManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 10: {
				if (msg.arg1 == 0) {
					activity.loadAddresses();
				}
				break;
			}
			case 15: {
				activity.hideLoading();
				if (msg.arg1 == 0) {
					if (msg.obj != null
						&& msg.obj instanceof List<?>) {
						activity.refreshList((List) msg.obj);
					}
				}
				break;
			}
			default:
				break;
		}
	}
}
