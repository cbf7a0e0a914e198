/*
 * Fills the search field with the keyword of a tapped history row, then takes focus away from the
 * field.
 */
package com.telvarex.buyer.goods.ui;

import android.view.View;
import android.widget.AdapterView;

import com.telvarex.buyer.goods.adapter.SearchHistoryViewHolder;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final GoodsSearchListActivity activity;

	SearchItemClickListener(GoodsSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// The cast assumes every row's tag is a SearchHistoryViewHolder.
		SearchHistoryViewHolder tag = (SearchHistoryViewHolder) view.getTag();
		activity.searchEdit.setText(tag.keyword);
		// Focus is cleared after the text is set, so a later tap back into the field counts as a
		// fresh focus gain.
		activity.searchEdit.clearFocus();
	}
}
