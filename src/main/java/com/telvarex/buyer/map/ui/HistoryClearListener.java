/*
 * Bound to the history footer; a tap runs the activity's clearHistory, which empties storage and
 * the list and switches to results.
 */
package com.telvarex.buyer.map.ui;

import android.view.View;

/**
 * 清空查找地点历史记录
 */
class HistoryClearListener implements View.OnClickListener {
    final AddressSearchActivity activity;

    HistoryClearListener(AddressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearHistory();
    }
}
