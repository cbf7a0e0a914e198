/*
 * Toggles self-delivery on the shopping list screen, driving that screen's order and confirm
 * button, and flags the cart as changed.
 */
package com.telvarex.buyer.goods.ui;

import android.view.View;

class ShoppingListDeliveryClickListener implements View.OnClickListener {

	final ShoppingListActivity activity;

	ShoppingListDeliveryClickListener(ShoppingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Set on every tap, even when a later tap returns to the first state.
		activity.cartChanged = true;
		if (activity.deliverySelfView.isSelected()) {
			activity.order.setServiceType(1);
			// Service type 1 needs the total to reach the least payment: least 30 with total 30
			// gives a shortfall of 0 and keeps confirm enabled.
			float shortfall = activity.order.getLeastPayment()
					- activity.order.getTotalPrice();
			if (shortfall <= 0) {
				activity.confirmButton.setEnabled(true);
			} else {
				activity.confirmButton.setEnabled(false);
			}
			activity.deliverySelfView.setSelected(false);
		} else {
			activity.deliverySelfView.setSelected(true);
			activity.order.setServiceType(0);
			activity.confirmButton.setEnabled(true);
		}
	}

}
