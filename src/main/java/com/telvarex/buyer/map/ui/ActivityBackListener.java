/*
 * Clear listener holding an AddressSearchActivity; its onClear callback is empty, so a clear event
 * triggers nothing.
 */
package com.telvarex.buyer.map.ui;

import com.telvarex.buyer.common.OnClearListener;

class ActivityBackListener implements OnClearListener {
    final AddressSearchActivity activity;

    ActivityBackListener(AddressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClear() {
    }
}
