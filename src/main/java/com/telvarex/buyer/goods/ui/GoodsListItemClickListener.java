/*
 * Handles taps on the goods-type list. Each row tagged with a GoodsTypeHolder logs its type label
 * as a category event and may switch the activity to that type.
 */
package com.telvarex.buyer.goods.ui;

import android.view.View;
import android.widget.AdapterView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.goods.adapter.GoodsTypeHolder;
import com.tendcloud.tenddata.TCAgent;

class GoodsListItemClickListener implements AdapterView.OnItemClickListener {

	final GoodsListActivity activity;

	GoodsListItemClickListener(GoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows with no tag are ignored entirely.
		if (view.getTag() == null) {} else {
			GoodsTypeHolder holder = (GoodsTypeHolder) view.getTag();
			TCAgent.onEvent(activity, activity.getResources().getString(R.string.td_event_category_button),
					holder.goodsType.getLabel());
			// Tapping the type that is already selected still logs the event but skips selectType.
			if (activity.typeId != holder.typeId) {
				activity.selectType(holder.typeId);
			}
		}

	}

}
