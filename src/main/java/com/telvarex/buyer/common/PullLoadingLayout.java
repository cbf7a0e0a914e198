/*
 * Header view for the pull-to-refresh library. It replaces the default indicator with the frame
 * animation R.anim.loading, which stays still while pulling and starts playing once refreshing
 * begins. The label and pull-progress hooks do nothing, so no last-updated text or per-pull change
 * is shown.
 */
package com.telvarex.buyer.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.HiLife.higoBuyer.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class PullLoadingLayout extends LoadingLayout
{

    private AnimationDrawable animation;
    public PullLoadingLayout(Context context,
            PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        // setImageResource must run first so that getDrawable returns the animation. The cast only
        // works if R.anim.loading inflates to an AnimationDrawable.
        mHeaderImage.setImageResource(R.anim.loading);
        animation = (AnimationDrawable)mHeaderImage.getDrawable();
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {
    }

    @Override
    protected void pullToRefreshImpl() {
    }

    @Override
    protected void refreshingImpl() {
        animation.start();
    }

    @Override
    protected void releaseToRefreshImpl() {
    }

    @Override
    protected void resetImpl() {
        // Reset makes the header image visible again for the next pull.
        mHeaderImage.setVisibility(View.VISIBLE);
        mHeaderImage.clearAnimation();
    }

    @Override
    protected int getDefaultDrawableResId() {
        // The base class gets this as its default drawable, but onLoadingDrawableSet ignores any
        // drawable it sets, so the frame animation stays in place.
        return R.drawable.default_ptr_rotate;
    }

}
