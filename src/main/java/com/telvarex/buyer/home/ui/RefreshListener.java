/*
 * Receives the last-item-visible event of the pull-to-refresh list for the home fragment and takes
 * no action on it.
 */
package com.telvarex.buyer.home.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final MainHomeFragment fragment;

    RefreshListener(MainHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {}
}
