/*
 * Adjusts share content for each platform just before sending, on top of the base content from
 * fillShareContent. For SMS the text becomes the message content followed by the link. For WeChat
 * Moments the title becomes the share title plus the message content. Other platforms keep the
 * base content unchanged.
 */
package com.telvarex.buyer.privateinfo.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telvarex.buyer.util.Logger;

class SendRedShareCallback implements ShareContentCustomizeCallback {
	final Personal_SendRedActivity activity;

	SendRedShareCallback(Personal_SendRedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		// Names are compared with the constant on the left, and the two checks are independent, so
		// each platform matches at most one branch.
		if (ShortMessage.NAME.equals(platform.getName())) {
			paramsToShare.setText(""
					+ this.activity.redpaper.getMsgContent()
					+ " "
					+ this.activity.redpaper.getUrl()
					+ " ");
		}

		if (WechatMoments.NAME.equals(platform.getName())) {
			paramsToShare.setTitle(this.activity.redpaper.getShareTitle() + " "+ this.activity.redpaper.getMsgContent());
		}

		Logger.debug("devuser", "platformName: " + platform.getName());
	}

}
