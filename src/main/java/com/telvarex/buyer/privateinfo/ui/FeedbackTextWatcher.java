/*
 * Keeps the feedback counter label and the submit button in step with the feedback text; only
 * afterTextChanged does any work, the other two callbacks are empty.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.HiLife.higoBuyer.R;

class FeedbackTextWatcher implements TextWatcher {
	
	final Personal_FeedbackActivity activity;

	FeedbackTextWatcher(Personal_FeedbackActivity activity) {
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
		// Any non-empty text enables submit in white and shows its length over 500, so 12
		// characters give 12/500; empty text shows 0/500, turns submit gray and disables it.
		if (s.length() > 0) {
			activity.inputNumber.setText(Integer.toString(s.length()) + "/500");
			activity.submitView.setEnabled(true);
			activity.submitView.setTextColor(activity.getResources().getColor(R.color.white));
		} else {
			activity.inputNumber.setText("0/" + Integer.toString(500));
			activity.submitView.setTextColor(activity.getResources().getColor(R.color.gray_text));
			activity.submitView.setEnabled(false);
		}
	}
	
}
