/*
 * Calls AppStart.onSplashFinished when the splash animation ends; start and repeat events are
 * ignored.
 */
package com.telvarex.buyer;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
  final AppStart activity;

  SplashAnimationListener(AppStart activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // Invoked each time the animation reaches its end.
    activity.onSplashFinished();
  }

  @Override
  public void onAnimationRepeat(Animation animation) {}

  @Override
  public void onAnimationStart(Animation animation) {}
}
