/*
 * Opens GoodsListActivity for a tapped history row, passing the matching entry of
 * activity.historyItems as a Serializable under the SHOPSINFO key.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telvarex.buyer.goods.ui.GoodsListActivity;

import java.io.Serializable;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final Personal_HistoryActivity activity;

	HistoryItemClickListener(Personal_HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 进入到商家列表
		Intent intent = new Intent(activity, GoodsListActivity.class);
		final Bundle bundle = new Bundle();
		bundle.putSerializable("SHOPSINFO",
				(Serializable) activity.historyItems.get(position - 1));
		intent.putExtras(bundle);
		activity.startActivity(intent);

	}
}
