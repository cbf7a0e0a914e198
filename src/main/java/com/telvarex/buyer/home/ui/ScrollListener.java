/*
 * Receives carousel item change callbacks for the home fragment and takes no action on them.
 */
package com.telvarex.buyer.home.ui;

class ScrollListener implements OnItemChangeListener {
    final MainHomeFragment fragment;

    ScrollListener(MainHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChanged(int currentPosition, int totalCount) {}
}
