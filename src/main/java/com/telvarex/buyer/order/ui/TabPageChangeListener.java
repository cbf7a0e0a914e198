/*
 * Keeps the tab strip in step with the pager. On each page selection it grays every tab label,
 * turns the chosen one red, slides bottomLine from the old tab's x to the new tab's over 200 ms,
 * then records the new tab and updates the count text. The underline x for tabs 0, 1 and 2 is 0,
 * tabWidth and tabOffset. Scroll callbacks are ignored.
 */
package com.telvarex.buyer.order.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;

class TabPageChangeListener implements OnPageChangeListener {
	final MainOrderFragment fragment;

	TabPageChangeListener(MainOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		Animation translateAnimation = null;

		// tabViews is indexed by page position, so position picks the label to turn red.
		for (TextView textView : fragment.tabViews) {
			textView.setTextColor(fragment.resources.getColor(R.color.deep_gray));
		}

		fragment.tabViews.get(position).setTextColor(fragment.resources.getColor(R.color.deep_red));

		// The start x comes from currentTab, still the previous tab, and the end x from position.
		// Going from tab 0 to tab 2, for example, slides from 0 to tabOffset.
		switch (position) {
		case 0:
			if (fragment.currentTab == 1) {
				translateAnimation = new TranslateAnimation(fragment.tabWidth, 0, 0, 0);
			} else if (fragment.currentTab == 2) {
				translateAnimation = new TranslateAnimation(fragment.tabOffset, 0, 0, 0);
			}
			break;
		case 1:
			if (fragment.currentTab == 0) {
				translateAnimation = new TranslateAnimation(0, fragment.tabWidth, 0, 0);
			} else if (fragment.currentTab == 2) {
				translateAnimation = new TranslateAnimation(fragment.tabOffset,
						fragment.tabWidth, 0, 0);
			}
			break;
		case 2:
			if (fragment.currentTab == 0) {
				translateAnimation = new TranslateAnimation(0, fragment.tabOffset, 0, 0);
			} else if (fragment.currentTab == 1) {
				translateAnimation = new TranslateAnimation(fragment.tabWidth,
						fragment.tabOffset, 0, 0);
			}
			break;
		}

		// Fill-after keeps bottomLine drawn at the end x, since a view animation does not move the
		// view's own layout.
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(200);
		fragment.bottomLine.startAnimation(translateAnimation);

		// Must come after the switch; setting it first would make every slide start from the
		// target tab.
		fragment.currentTab = position;
		fragment.updateCountText(fragment.currentTab);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
