/*
 * Maps both pull gestures of the home list to the same call, fragment.loadShops(true, null), so
 * pulling up reloads exactly as pulling down does.
 */
package com.telvarex.buyer.home.ui;

import android.content.Context;

class HomePullRefreshListener extends com.telvarex.buyer.baseclass.PullRefreshListener {
    final MainHomeFragment fragment;

    HomePullRefreshListener(MainHomeFragment fragment, Context applicationContext) {
        super(applicationContext);
        this.fragment = fragment;
    }

    @Override
    protected void onPullDown() {
        fragment.loadShops(true, null);
    }

    @Override
    protected void onPullUp() {
        fragment.loadShops(true, null);
    }
}
