/*
 * Receives the two in-app broadcasts the goods activity registers for and applies each to it,
 * either as a promotion update or as a cart refresh.
 */
package com.telvarex.buyer.goods.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvarex.buyer.goods.model.Promotion;
import com.telvarex.buyer.util.Logger;

class PromotionReceiver extends BroadcastReceiver {

	final GoodsBaseActivity activity;

	PromotionReceiver(GoodsBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.telvarex.buyer.goods.ui.GoodsBaseActivity".equals(action)) {
			// A missing or null extra means no promotion, so the activity clears it and hides its
			// notice. The extra name must match promotionKey in the activity.
			if (intent.getSerializableExtra("refresh_promotion") != null) {
				Promotion pr = (Promotion) intent
						.getSerializableExtra("refresh_promotion");
				activity.updatePromotion(pr);
			} else {
				activity.updatePromotion(null);
				activity.hideNotice();
			}
		} else if ("com.telvarex.buyer.goods.ui.GoodsBaseActivity.refresh_cart".equals(action)) {
			Logger.debug("devlog", "GoodsBaseActivity promotionReceiver updateCart");
			// refresh_cart resyncs the goods quantities, the totals and the cart panel's
			// visibility with the cart.
			activity.refreshCart();
		}
	}

}
