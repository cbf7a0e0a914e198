/*
 * Share callbacks for the goods detail screen. None of the three outcomes (complete, error or
 * cancel) updates the screen or the activity state.
 */
package com.telvarex.buyer.goods.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {

	final GoodsDetailActivity activity;

	ShareActionListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {

	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
	}

	@Override
	public void onCancel(Platform plat, int action) {
	}
}
