package com.telvarex.buyer.order.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvarex.buyer.order.model.Address;

import java.util.List;

/**
 * Routes replies by msg.what; arg1 0 means success.
 */
class ChooseShopAddressHandler extends Handler {
	final ChooseShopAddressActivity activity;
	
	ChooseShopAddressHandler(ChooseShopAddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 15:
			activity.dismissLoading();
			if (msg.arg1 == 0) {
				if (msg.obj != null && msg.obj instanceof List) {
					activity.updateAddresses((List) msg.obj);
				}
			}
			break;
		// On success the chosen address goes back to the caller with result 101, under the extra
		// keys ShopAddressAddActivity also uses. A null obj keeps the earlier selectedAddress.
		case 12:
			activity.dismissLoading();
			if (msg.arg1 == 0) {
				if (msg.obj != null) {
					activity.selectedAddress = (Address) msg.obj;
				}
				
				Intent intent = new Intent();
				intent.putExtra("consigneeName",
						activity.selectedAddress.getConsigneeName());
				intent.putExtra("consigneeTel",
						activity.selectedAddress.getConsigneeTel());
				intent.putExtra("consigneeAddress",
						activity.selectedAddress.getAddress());
				activity.setResult(101, intent);
				activity.finish();
			}
			break;
		case 10:
			// A successful code 10 reloads the list; no dialog is dismissed here.
			if (msg.arg1 == 0) {
				activity.loadAddresses();
			}
			break;
		}
	}
}
