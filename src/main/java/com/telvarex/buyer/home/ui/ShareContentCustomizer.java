/*
 * Adjusts share parameters per platform for a cooperation page. SMS text becomes the message
 * content plus the URL, the WeChat Moments title becomes the share title plus the summary, and
 * other platforms are left as prepared.
 */
package com.telvarex.buyer.home.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telvarex.buyer.util.Logger;

class ShareContentCustomizer implements ShareContentCustomizeCallback {
	final CooperationActivity activity;

	ShareContentCustomizer(CooperationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShare(Platform platform, ShareParams params) {
		if (activity.popularizeInfo == null) {
			return; // an advert's page goes out as shareAdvertize filled it
		}
		// 短信中需要加入的内容 text + url
		if (ShortMessage.NAME.equals(platform.getName())) {
			// The result is the content, a space, the URL and a trailing space.
			StringBuilder sb = new StringBuilder();
			sb.append(activity.popularizeInfo.getMsgContent()).append(" ").append(activity.popularizeInfo.getUrl()).append(" ");
			params.setText(sb.toString());
		}
		// 微信朋友圈标题 title + text
		if (WechatMoments.NAME.equals(platform.getName())) {
			// Title and summary are joined by one space, replacing the prepared title.
			StringBuilder sb = new StringBuilder();
			sb.append(activity.popularizeInfo.getShareTitle()).append(" ").append(activity.popularizeInfo.getShareSummary());
			params.setTitle(sb.toString());
		}
		Logger.debug("zhangsan", "platformName: " + platform.getName());
	}
}
