/*
 * Click listener that closes the CustomDialog passed to its constructor and does nothing else,
 * unlike LogoutClickListener and UnbindClickListener, which also send a request.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.view.View;

import com.telvarex.buyer.setting.widget.CustomDialog;

class CancelDialogClickListener implements View.OnClickListener {
	final MainPersonalFragment fragment;

	private final CustomDialog dialog;

	CancelDialogClickListener(MainPersonalFragment fragment, CustomDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
