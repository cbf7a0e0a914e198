/*
 * Ends the cart panel's slide-in by clearing the finished animation. The panel was already made
 * visible before the animation started.
 */
package com.telvarex.buyer.goods.ui;

import android.view.animation.Animation;

class GoodsBaseShowAnimationListener implements
		Animation.AnimationListener {

	final GoodsBaseActivity activity;

	GoodsBaseShowAnimationListener(GoodsBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.shoppingListView.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
