/*
 * Toggles the self-delivery choice on the goods screen, keeping the cart's service type and the
 * confirm button in step with the highlighted view.
 */
package com.telvarex.buyer.goods.ui;

import android.view.View;

class DeliverySelfClickListener implements View.OnClickListener {

	final GoodsBaseActivity activity;

	DeliverySelfClickListener(GoodsBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.deliverySelfView.isSelected()) {
			activity.cart.setServiceType(1);
			// Service type 1 applies the minimum order: least payment 20 and total 15 give a
			// shortfall of 5, so confirm is disabled.
			float shortfall = activity.cart.getLeastPayment()
					- activity.cart.getTotalPrice();
			if (shortfall <= 0) {
				activity.confirmView.setEnabled(true);
			} else {
				activity.confirmView.setEnabled(false);
			}

			activity.deliverySelfView.setSelected(false);
		} else {
			activity.deliverySelfView.setSelected(true);
			activity.cart.setServiceType(0);
			activity.confirmView.setEnabled(true);
		}
	}

}
