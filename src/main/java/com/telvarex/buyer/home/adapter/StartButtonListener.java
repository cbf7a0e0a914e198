/*
 * Handles the guide's start button: it first records that the guide was seen, then opens the main
 * screen and closes the guide.
 */
package com.telvarex.buyer.home.adapter;

import android.view.View;

class StartButtonListener implements View.OnClickListener {
	final ViewPagerAdapter owner ;

	StartButtonListener(ViewPagerAdapter viewPagerAdapter) {
		this.owner = viewPagerAdapter ;
	}

	@Override
	public void onClick(View v) {
		// 标记已引导，设置了启动标志，下次不走这里了
		owner.markFirstLaunchDone();
		
		//进入主页
		owner.goToMainActivity();
	}
}
