/*
 * Applies results posted back to the personal fragment on the main thread. Messages 110 and 118
 * close the loading dialog and, when arg1 is 0, hand off to LoginNavigator.handleLogout; 118 also
 * shows an unbind-success toast first. Message 5 shows or hides the join layout depending on the
 * contact list it carries.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.home.model.ContactInfo;
import com.telvarex.buyer.home.model.ProductDetail;
import com.telvarex.buyer.privateinfo.login.LoginNavigator;

import java.util.List;

class PersonalFragmentHandler extends Handler {
	final MainPersonalFragment fragment;

	PersonalFragmentHandler(MainPersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 110:
			fragment.dismissLoading();
			if (msg.arg1 == 0) {
				LoginNavigator.handleLogout(msg, fragment.getActivity());
			}
			break;

		case 118:
			fragment.dismissLoading();
			if (msg.arg1 == 0) {
				UiUtils.showToast(fragment.getActivity(),
						fragment.getString(R.string.unbind_success));
				LoginNavigator.handleLogout(msg, fragment.getActivity());
			}
			break;

		case 5:
			// The layout is hidden first and becomes visible only when arg1 is 0 and obj is a
			// non-empty list; a null obj or an empty list leaves it hidden.
			if (msg.arg1 == 0) {
				fragment.joinLayout.setVisibility(View.GONE);
				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					List<ContactInfo> contacts = (List<ContactInfo>) msg.obj;
					if (contacts.size() > 0) {
						fragment.joinLayout.setVisibility(View.VISIBLE);
						// Each pass replaces popularizeInfo with a new object, so after the loop
						// it wraps only the last contact; for example, three contacts leave it
						// holding the third.
						for (int i = 0; i < contacts.size(); i++) {
							fragment.popularizeInfo = new ProductDetail();
							fragment.popularizeInfo.setPopularize(contacts.get(i));
						}
					}
				}
			} else {
				fragment.joinLayout.setVisibility(View.GONE);
			}
			break;

		}
	}
}
