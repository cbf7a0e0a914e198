/*
 * Watches the detail screen's scroll and shows a top button once the add button has scrolled up
 * under the title bar, hiding the button otherwise. Both positions are read in window coordinates
 * on every scroll event.
 */
package com.telvarex.buyer.goods.ui;

import android.view.View;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.common.MyScrollView;
import com.telvarex.buyer.common.OnScrollChangedListener;
import com.telvarex.buyer.util.Logger;

class GoodsDetailScrollListener implements OnScrollChangedListener {

	final GoodsDetailActivity activity;

	GoodsDetailScrollListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollChanged(MyScrollView who, int l, int t, int oldl, int oldt) {
		// One array serves both lookups, so the add button's y is saved before the title lookup
		// overwrites it.
		int[] location = new int[2];
		activity.addButton.getLocationInWindow(location);
		int addButtonH = activity.addButton.getHeight();
		int addButtonY = location[1];
		activity.findViewById(R.id.rl_title).getLocationInWindow(location);
		int titleY = location[1];
		int titleH = activity.findViewById(R.id.rl_title).getHeight();
		Logger.debug("devlog", "onScrollChanged titleY:" + titleY + " titleHeight:" + titleH);
		// Shown when the add button's bottom edge is at or above the title's bottom edge. For
		// example, title y 50 and height 100 with button y 90 and height 40 gives 90-50+40=80,
		// which is at most 100, so the button shows.
		if (addButtonY - titleY + addButtonH <= titleH) {
			activity.topButton.setVisibility(View.VISIBLE);
		} else {
			activity.topButton.setVisibility(View.GONE);
		}
	}

}
