package com.telvarex.buyer.home.ui;

import com.handmark.pulltorefresh.library.h;

class RefreshListener implements h {
    final MainHomeFragment fragment;

    RefreshListener(MainHomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This callback does nothing.
     */
    @Override
    public void a() {}
}
