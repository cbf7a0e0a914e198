/*
 * Handles the reply to the rule request on the main thread. For code 202 it hides the loading
 * dialog; when arg1 is 0 it renders obj as HTML in a single-column layout, and otherwise it shows
 * obj as a toast.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;

import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.util.Logger;

class RedPaperRuleHandler extends Handler {
	final RedPaperRuleActivity activity;

	RedPaperRuleHandler(RedPaperRuleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		// 获取红包使用规则
		case 202:
			activity.hideLoading();
			Logger.debug("tll", "红包规则: " + msg.arg1);
			if (msg.arg1 == 0) {
				String rule = (String) msg.obj;
				activity.ruleWeb.getSettings().setLayoutAlgorithm(
						WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				// With a null base URL the page is loaded as about:blank, so relative links in the
				// rule HTML do not resolve.
				activity.ruleWeb.loadDataWithBaseURL(null,rule,
						"text/html", "utf-8",null);
			} else {
				UiUtils.showToast(activity, (String) msg.obj);
			}
			break;
		}
	}
}
