package com.telvarex.buyer.home.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvarex.buyer.map.model.AddressInfo;
import com.telvarex.buyer.util.StringUtil;

public class MainHomeFragment$PositionReceiver extends BroadcastReceiver {
	final MainHomeFragment fragment;

	public MainHomeFragment$PositionReceiver(MainHomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("register_position")) {
			AddressInfo info = (AddressInfo) intent.getSerializableExtra("AddressInfo");
			String address = info.getCity() + info.getStreet() + info.getTitle();
			if (address != null) {
				if (address.contains("市")) {
					fragment.titleView.setText(StringUtil.abbreviate(address.substring(address.indexOf("市") + 1, address.length())));
				} else if (address.contains("省")) {
					fragment.titleView.setText(StringUtil.abbreviate(address.substring(address.indexOf("省") + 1, address.length())));
				} else {
					fragment.titleView.setText(StringUtil.abbreviate(address));
				}
				fragment.loadShops(false, info);
			}
		}
	}
}
