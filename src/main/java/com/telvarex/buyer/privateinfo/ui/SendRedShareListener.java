package com.telvarex.buyer.privateinfo.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class SendRedShareListener implements PlatformActionListener {
	final Personal_SendRedActivity activity;

	SendRedShareListener(Personal_SendRedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
	}

	@Override
	public void onComplete(Platform platform, int status,
			HashMap<String, Object> res) {

	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
	}
}
