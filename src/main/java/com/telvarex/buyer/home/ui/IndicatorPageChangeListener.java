/*
 * Records the newly selected page on the indicator, then posts a message to the indicator's
 * handler so the refresh runs from the message queue rather than inside the pager callback. Scroll
 * callbacks are ignored.
 */
package com.telvarex.buyer.home.ui;

import android.support.v4.view.ViewPager;

class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {
	final ImageIndicatorView indicator;

	IndicatorPageChangeListener(ImageIndicatorView indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	// 页面切换后更新当前位置并通知刷新指示器
	@Override
	public void onPageSelected(int pos) {
		indicator.currentIndex = pos;
		indicator.handler.sendEmptyMessage(pos);
	}
}
