/*
 * Turns the three outcomes of a share action into one tracking call each on the owning
 * CooperationActivity. Each call passes the platform and a localized outcome label, and the action
 * code and result map are never read.
 */
package com.telvarex.buyer.home.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.HiLife.higoBuyer.R;

import java.util.HashMap;

// share callbacks
class CooperationShareListener implements PlatformActionListener {
	/**
	 * Owning screen, which supplies both the label strings and trackShareEvent.
	 */
	final CooperationActivity activity;

	CooperationShareListener(CooperationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		activity.trackShareEvent(platform, activity.getString(R.string.td_label_share_cancel));
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		activity.trackShareEvent(platform, activity.getString(R.string.td_label_share_success));
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		activity.trackShareEvent(platform, activity.getString(R.string.td_label_share_fail));
	}
}
