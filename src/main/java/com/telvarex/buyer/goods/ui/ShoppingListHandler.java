/*
 * Handles the address reply for the shopping list screen, which arrives with what code -1.
 */
package com.telvarex.buyer.goods.ui;

import android.os.Handler;
import android.os.Message;

import com.telvarex.buyer.order.model.Address;

class ShoppingListHandler extends Handler {

	final ShoppingListActivity activity;

	ShoppingListHandler(ShoppingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			if (msg.arg1 == 0 && msg.obj != null && msg.obj instanceof Address) {
				Address address = (Address) msg.obj;
				// An Address with null address text opens the shopping cart, and one with text is
				// applied. Replies that fail the check above do nothing.
				if (address.getAddress() == null) {
					activity.openShoppingCart();
				} else {
					activity.applyAddress(address);
				}
			}
			break;
		default:
			break;
		}
	}

}
