/*
 * Rechecks the password-recovery form after every edit and turns its button on or off.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the screen's button only while every input is valid.
 */
class FindPwdTextWatcher implements TextWatcher {

	final Person_FindPwdActivity activity;

	FindPwdTextWatcher(Person_FindPwdActivity activity) {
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
		// The check covers the whole screen, not just the edited field, so one instance can watch
		// every input.
		if (activity.isInputValid()) {
			activity.enableButton();
		} else {
			activity.disableButton();
		}
	}
}
