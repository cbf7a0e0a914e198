/*
 * Adjusts the share content for each target platform just before the share SDK sends it. The text,
 * description and URL come from the goodsInfo of the detail activity it holds.
 */
package com.telvarex.buyer.goods.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.telvarex.buyer.util.Logger;

class GoodsDetailShareCallback implements ShareContentCustomizeCallback {

	final GoodsDetailActivity activity;

	GoodsDetailShareCallback(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShare(Platform platform, ShareParams paramsToShare) {
		// For SMS, the message body becomes the text plus URL. For Moments, the title becomes the
		// description plus URL. Any other platform name leaves paramsToShare as it was.
		if (ShortMessage.NAME.equals(platform.getName())) {
			paramsToShare.setText(activity.goodsInfo.getText() + " " + activity.goodsInfo.getUrl());
		}
		if (WechatMoments.NAME.equals(platform.getName())) {
			paramsToShare.setTitle(activity.goodsInfo.getDescription() + " " + activity.goodsInfo.getUrl());
		}
		Logger.debug("luopeng", "platformName: " + platform.getName());
	}

}
