package com.telvarex.buyer.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.HiLife.higoBuyer.R;

public class PullLoadingLayout extends com.handmark.pulltorefresh.library.a.d
{

    private AnimationDrawable animation;
    public PullLoadingLayout(Context context,
            com.handmark.pulltorefresh.library.g mode, com.handmark.pulltorefresh.library.m_2 scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        b.setImageResource(R.anim.loading);
        animation = (AnimationDrawable)b.getDrawable();
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
    }

    @Override
    protected void a(Drawable imageDrawable) {
    }

    @Override
    protected void a(float scaleOfLayout) {
    }

    @Override
    protected void a() {
    }

    @Override
    protected void b() {
        animation.start();
    }

    @Override
    protected void c() {
    }

    @Override
    protected void d() {
        b.setVisibility(View.VISIBLE);
        b.clearAnimation();
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.default_ptr_rotate;
    }

}
