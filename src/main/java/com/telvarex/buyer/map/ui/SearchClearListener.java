/*
 * Listener for the clear action of the address search box. It empties the activity's results list
 * and then refreshes the adapter.
 */
package com.telvarex.buyer.map.ui;

import com.telvarex.buyer.common.OnClearListener;

/**
 * Clearing the search field drops the old results; the text watcher then shows the history.
 */
class SearchClearListener implements OnClearListener {
    final AddressSearchActivity activity;

    SearchClearListener(AddressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClear() {
        activity.results.clear();
        // Without this call the list keeps showing stale rows, and ListView can throw when it sees
        // the adapter count change unannounced.
        activity.addressAdapter.notifyDataSetChanged();
    }
}
