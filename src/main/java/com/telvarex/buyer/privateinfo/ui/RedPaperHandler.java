/*
 * Handles the red paper query reply for Personal_RedPaperActivity: arg1 is logged and the loader
 * dismissed, then a success with a List payload goes to updateRedPaperList and a failure stops the
 * pull-to-refresh animation.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.os.Handler;
import android.os.Message;

import com.telvarex.buyer.util.Logger;

import java.util.List;

class RedPaperHandler extends Handler {

	final Personal_RedPaperActivity activity;

	RedPaperHandler(Personal_RedPaperActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 203: // 查询红包
			Logger.debug("tll", "查询红包:" + msg.arg1);
			activity.dismissLoading();
			if (msg.arg1 == 0) {
				if (msg.obj != null && msg.obj instanceof List) {
					activity.updateRedPaperList((List) msg.obj);
				}
			} else {
				// 退出刷新
				activity.redPaperList.onRefreshComplete();
			}
			break;
		default:
			break;
		}
	}
}
