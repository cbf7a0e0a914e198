/*
 * Delivers order-request results to MainOrderFragment on the main thread, chosen by msg.what, with
 * arg1 of 0 meaning success. Codes 0, 1 and 2 fill the wait, finished and canceled tabs; 13, 14
 * and 15 add further pages to those same tabs; 11 carries the three tab counts. A failed tab load
 * refreshes that tab's list. A failed further page first steps the fragment's static page counter
 * back by one, undoing the increment the refresh listener made. The counts it stores are what the
 * refresh listeners compare against to decide whether more pages exist.
 */
package com.telvarex.buyer.order.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;
import java.util.Map;

class MainOrderHandler extends Handler {
	final MainOrderFragment fragment;
	
	MainOrderHandler(MainOrderFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.dismissLoading();
			if (msg.arg1 == 0) {
				if (msg.obj != null && msg.obj instanceof List) {
					// The request code, not a tab index, is handed on, so onOrdersLoaded sees 0 to
					// 2 apart from 13 to 15.
					fragment.onOrdersLoaded((List) msg.obj, 0);
				}
				// Hides the tab hint icon that OrderBroadcastReceiver shows on a push, even when
				// obj was not a list.
				fragment.iv_receiving_hint.setVisibility(View.GONE);
				fragment.hideOrderPoint();
			} else {
				fragment.refreshReceivingList();
			}
			break;
		case 1:
			fragment.dismissLoading();
			if (msg.arg1 == 0) {
				if (msg.obj != null && msg.obj instanceof List) {
					fragment.onOrdersLoaded((List) msg.obj, 1);
				}
				fragment.iv_finish_hint.setVisibility(View.GONE);
				fragment.hideOrderPoint();
			} else {
				fragment.refreshFinishedList();
			}
			break;
		case 2:
			fragment.dismissLoading();
			if (msg.arg1 == 0) {
				if (msg.arg1 == 0) {
					if (msg.obj != null && msg.obj instanceof List) {
						fragment.onOrdersLoaded((List) msg.obj, 2);
					}
					fragment.iv_cancel_hint.setVisibility(View.GONE);
					fragment.hideOrderPoint();
				}
			} else {
				fragment.refreshCanceledList();
			}
			break;
		case 11:
			fragment.dismissLoading();
			if (msg.arg1 == 0) {
				if (msg.obj != null) {
					Map result = (Map) msg.obj;

					// The map must hold Integer values under wait, ok and no; these become
					// receivingNum, finishedNum and canceledNum.
					fragment.receivingNum = (Integer) result.get("wait");
					fragment.finishedNum = (Integer) result.get("ok");
					fragment.canceledNum = (Integer) result.get("no");
					fragment.updateCountText(fragment.currentTab);
				}
			}
			break;
		case 13:
			fragment.dismissLoading();
			if (msg.arg1 == 0) {
				if (msg.obj != null && msg.obj instanceof List) {
					fragment.onOrdersLoaded((List) msg.obj, 13);
				}
			} else {
				// The page that failed is asked for again on the next pull.
				MainOrderFragment.currentPage_receiving_orders--;
				fragment.refreshReceivingList();
			}
			break;
		case 14:
			fragment.dismissLoading();
			if (msg.arg1 == 0) {
				if (msg.obj != null && msg.obj instanceof List) {
					fragment.onOrdersLoaded((List) msg.obj, 14);
				}
			} else {
				MainOrderFragment.currentPage_finish_orders--;
				fragment.refreshFinishedList();
			}
			break;
		case 15:
			fragment.dismissLoading();
			if (msg.arg1 == 0) {
				if (msg.obj != null && msg.obj instanceof List) {
					fragment.onOrdersLoaded((List) msg.obj, 15);
				}
			} else {
				MainOrderFragment.currentPage_cance_orders--;
				fragment.refreshCanceledList();
			}
			break;
		}

	}
}
