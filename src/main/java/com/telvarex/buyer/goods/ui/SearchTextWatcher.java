package com.telvarex.buyer.goods.ui;

import android.text.Editable;

import com.telvarex.buyer.common.OnTextChangedListener;
import com.telvarex.buyer.util.Logger;
import com.telvarex.buyer.util.StringUtil;

class SearchTextWatcher implements OnTextChangedListener {

	final GoodsSearchListActivity activity;

	SearchTextWatcher(GoodsSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBeforeTextChanging(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanging(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onAfterTextChanged(Editable s) {
		Logger.debug("luopeng", "setOnTextChangedListener afterTextChanged");
		String key = activity.searchEdit.getText().toString();
		// Blank text, not just empty text, shows the history; otherwise every edit searches with
		// false, while Enter passes true.
		if (!StringUtil.isBlank(key)) {
			activity.doSearch(key, false);
		} else {
			activity.showHistory();
		}
	}

}
