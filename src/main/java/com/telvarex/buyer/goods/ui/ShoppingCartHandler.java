/*
 * Handles the submit-order reply for the shopping cart screen, which arrives with what code 1.
 */
package com.telvarex.buyer.goods.ui;

import android.os.Handler;
import android.os.Message;

import com.telvarex.buyer.order.model.Order;
import com.telvarex.buyer.util.Logger;

class ShoppingCartHandler extends Handler {

	final ShoppingCartActivity activity;

	ShoppingCartHandler(ShoppingCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Logger.debug(activity.tag, "handler msg");
		switch (msg.what) {
		case 1:
			// The progress dialog closes on any reply. Only result 0 with an Order resets the
			// local order and opens order information with the order marked as type 1.
			activity.progressDialog.dismiss();
			if (msg.arg1 == 0 && msg.obj != null && msg.obj instanceof Order) {
				activity.order.resetPartial();
				Order o = (Order) msg.obj;
				o.setOrderType(1);
				activity.openOrderInformation(o);
			}
			break;
		default:
			break;
		}
	}

}
