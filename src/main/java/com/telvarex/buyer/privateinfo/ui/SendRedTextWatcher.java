/*
 * Recomputes the total shown on the send screen every time the count field changes.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.HiLife.higoBuyer.R;

/**
 * Shows the total of the coupons being sent: their count times the amount of each.
 */
class SendRedTextWatcher implements TextWatcher {

	final Personal_SendRedActivity activity;

	SendRedTextWatcher(Personal_SendRedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		// An empty or all-blank field counts as 0. Text that isn't a plain int, or is above
		// 2147483647, makes parseInt throw NumberFormatException.
		int count = text.length() == 0 ? 0 : Integer.parseInt(text);
		// For example, a count of 3 and an amountValue of 5 pass 15 to the order_price format.
		activity.totalMoneyView.setText(String.format(
				activity.getResources().getString(R.string.order_price), count * activity.amountValue));
	}
}
