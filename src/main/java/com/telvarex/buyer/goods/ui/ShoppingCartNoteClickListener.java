/*
 * Note-field tap handler whose only action is recording an analytics event under the note label's
 * name.
 */
package com.telvarex.buyer.goods.ui;

import android.view.View;

import com.HiLife.higoBuyer.R;
import com.tendcloud.tenddata.TCAgent;

/**
 * 备注
 * 
 */
class ShoppingCartNoteClickListener implements View.OnClickListener {

	final ShoppingCartActivity activity;

	ShoppingCartNoteClickListener(ShoppingCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TCAgent.onEvent(activity, activity.getString(R.string.td_event_note_label));
	}

}
