/*
 * Finishes the cart panel's slide-out. When the animation ends, it clears the animation and hides
 * the panel, which hideShoppingCart leaves visible while the animation plays.
 */
package com.telvarex.buyer.goods.ui;

import android.view.View;
import android.view.animation.Animation;

class GoodsBaseHideAnimationListener implements
		Animation.AnimationListener {

	final GoodsBaseActivity activity;

	GoodsBaseHideAnimationListener(GoodsBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.shoppingListView.clearAnimation();
		activity.shoppingListView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
