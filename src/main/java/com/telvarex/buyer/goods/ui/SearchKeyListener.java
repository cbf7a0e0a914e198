/*
 * Handles Enter in the search field. It hides the keyboard and, for non-empty input, starts a
 * search through the activity, saves the keyword to history and logs an analytics event.
 */
package com.telvarex.buyer.goods.ui;

import android.view.KeyEvent;
import android.view.View;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.util.Logger;
import com.telvarex.buyer.util.StringUtil;
import com.tendcloud.tenddata.TCAgent;

class SearchKeyListener implements View.OnKeyListener {

	final GoodsSearchListActivity activity;

	SearchKeyListener(GoodsSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// The method returns true only for Enter, which consumes both its down and up events so
		// the field does not act on Enter itself. Other keys return false and pass through.
		boolean isEnter = false;
		Logger.debug("luopeng", "txtSearchInput onKey");
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			Logger.debug("luopeng", "txtSearchInput KEYCODE_ENTER");
			isEnter = true;
			// The keyboard is hidden on both the down and the up event of Enter, even when the
			// input is empty.
			UiUtils.hideKeyboard(activity.getApplicationContext(), v);
			String word = activity.searchEdit.getText().toString();
			// Empty input only hides the keyboard; otherwise, once per Enter (on its release), it
			// shows loading, searches, and records the word in history.
			if (!StringUtil.isEmpty(word) && event.getAction() == KeyEvent.ACTION_UP) {
				activity.loadingDialog.show();
				activity.doSearch(word, true);
				activity.saveSearchKeyword(word);
				TCAgent.onEvent(activity, activity.getString(R.string.td_event_search_goods));
			}
		}
		return isEnter;
	}

}
