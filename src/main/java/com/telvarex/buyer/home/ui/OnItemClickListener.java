/*
 * Callback for a click on a page, with the clicked view and its position.
 */
package com.telvarex.buyer.home.ui;

import android.view.View;

public interface OnItemClickListener {
	void onItemClicked(View itemView, int itemPosition);
}
