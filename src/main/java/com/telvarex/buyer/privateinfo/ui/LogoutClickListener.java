/*
 * Confirms logout from a CustomDialog: the dialog closes, a waiting loader appears on
 * MainPersonalFragment, and ApiManager.logout is sent with the handler of the fragment so the
 * reply comes back there.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.view.View;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.setting.widget.CustomDialog;

class LogoutClickListener implements View.OnClickListener {

	final MainPersonalFragment fragment;

	private final CustomDialog dialog;

	LogoutClickListener(MainPersonalFragment fragment, CustomDialog dialog) {
		this.fragment = fragment;
		this.dialog  = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		fragment.showLoading(fragment.getString(R.string.personal_logout_waiting));
		// 110: logout request
		ApiManager.getInstance().logout(
				fragment.getActivity(), fragment.handler, 110);
	}
}
