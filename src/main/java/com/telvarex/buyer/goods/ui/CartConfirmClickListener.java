/*
 * Handles the cart confirm tap. It records an analytics event, then blocks checkout with a toast
 * while the shop has paused orders or is out of operation, and otherwise hands off to the
 * activity's login-or-checkout step.
 */
package com.telvarex.buyer.goods.ui;

import android.view.View;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.common.UiUtils;
import com.tendcloud.tenddata.TCAgent;

/**
 * 确认订单
 * 
 */
class CartConfirmClickListener implements View.OnClickListener {

	final GoodsBaseActivity activity;

	CartConfirmClickListener(GoodsBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TCAgent.onEvent(activity, activity.getString(R.string.td_event_select_ok_button));
		// The pause check comes first, so a shop flagged both ways shows only the pause message.
		if (activity.shopInfo.getPauseOrder() == 1) {
			UiUtils.showToast(activity, activity.getString(R.string.shop_pause_tip));
		} else if (activity.shopInfo.getOutOperate() == 1) {
			UiUtils.showToast(activity, activity.getString(R.string.shop_close_tip));
		} else {
			activity.checkoutOrLogin();
		}
	}

}
