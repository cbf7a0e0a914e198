/*
 * Callback for the current page changing, with its position and the total page count.
 */
package com.telvarex.buyer.home.ui;

public interface OnItemChangeListener {
	void onItemChanged(int currentPosition, int totalCount);
}
