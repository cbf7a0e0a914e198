/*
 * Handles the browsing-history reply for Personal_HistoryActivity: after the loader is dismissed
 * and arg1 logged, a success with a List payload goes to filterHistory and a failure ends the
 * pull-to-refresh animation.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.os.Handler;
import android.os.Message;

import com.telvarex.buyer.util.Logger;

import java.util.List;

class HistoryHandler extends Handler {

	final Personal_HistoryActivity activity;

	HistoryHandler(Personal_HistoryActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 201:// browsing history loaded
			activity.dismissLoading();
			Logger.debug("tll", "浏览历史: " + msg.arg1);
			if (msg.arg1 == 0) {
				if (msg.obj != null && msg.obj instanceof List) {
					// The raw List is passed on without element checks, which the method-level
					// SuppressWarnings covers.
					activity.filterHistory((List) msg.obj);
				}
			} else {
				// 关闭刷新
				activity.historyList.onRefreshComplete();
			}
			break;
		default:
			break;
		}
	}
}
