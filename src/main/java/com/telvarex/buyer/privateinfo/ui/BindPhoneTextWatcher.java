/*
 * Rechecks the whole phone-binding form after every edit and turns the bind button on or off.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the screen's button only while every input is valid.
 */
class BindPhoneTextWatcher implements TextWatcher {

	final Person_BindPhoneActivity activity;

	BindPhoneTextWatcher(Person_BindPhoneActivity activity) {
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
		// isInputValid looks at the whole screen, not only s, so one watcher can serve every
		// field.
		if (activity.isInputValid()) {
			activity.enableBindButton();
		} else {
			activity.disableBindButton();
		}
	}
}
