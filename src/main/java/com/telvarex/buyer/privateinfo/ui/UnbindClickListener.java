/*
 * Confirms unbinding a third-party account from a CustomDialog: the dialog closes, a loader
 * appears, and bindThirdPhone is sent with the handler of the fragment and its thirdUid, userPhone
 * and loginType, so the reply returns to that fragment.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.view.View;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.setting.widget.CustomDialog;

class UnbindClickListener implements View.OnClickListener {
	final MainPersonalFragment fragment;

	private final CustomDialog dialog;

	UnbindClickListener(MainPersonalFragment fragment, CustomDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		fragment.showLoading(fragment.getString(R.string.personal_unbind));
		// 118: third-party account request, type 0 unbinds
		ApiManager.getInstance().bindThirdPhone(fragment.getActivity(), fragment.handler,
				118, 0,
				fragment.thirdUid, fragment.userPhone, fragment.loginType, "");
	}
}
