/*
 * Receives share results from the share dialog. The cancel, completion and error callbacks all
 * have empty bodies, so a share outcome never changes the send screen's state or shows the user
 * anything.
 */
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
	public void onCancel(Platform platform, int action) {
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {

	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
	}
}
