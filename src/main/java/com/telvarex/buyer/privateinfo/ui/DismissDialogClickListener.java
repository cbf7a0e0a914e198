/*
 * Click listener that closes the CustomDialog given to its constructor and performs no further
 * work, the same behaviour as CancelDialogClickListener.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.view.View;

import com.telvarex.buyer.setting.widget.CustomDialog;

class DismissDialogClickListener implements View.OnClickListener {

	final MainPersonalFragment fragment;

	private final CustomDialog dialog;

	DismissDialogClickListener(MainPersonalFragment fragment, CustomDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
