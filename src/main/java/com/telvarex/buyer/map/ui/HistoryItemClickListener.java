/*
 * Handles a tap on a past place by reading the AddressInfo from the row's holder tag and handing
 * it back to the search activity.
 */
package com.telvarex.buyer.map.ui;

import android.view.View;
import android.widget.AdapterView;

import com.telvarex.buyer.home.database.BuyerDao;
import com.telvarex.buyer.map.adapter.AddressHistoryViewHolder;
import com.telvarex.buyer.map.model.AddressInfo;
import com.telvarex.buyer.util.Logger;

/**
 * 查找地点历史记录点击监听
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Activity that owns the history list; it receives the tapped place.
     */
    final AddressSearchActivity activity;

    HistoryItemClickListener(AddressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Logger.debug("yehj", "historyListView==onItemClick");
        // Rows whose tag is not an AddressHistoryViewHolder, or whose holder has no bound info,
        // are ignored. A tapped entry has its timestamp refreshed in storage before the activity
        // broadcasts the place and finishes.
        if (view != null && view.getTag() instanceof AddressHistoryViewHolder) {
            AddressInfo item = ((AddressHistoryViewHolder) view.getTag()).info;
            if (item != null) {
                // 改变时间戳
                BuyerDao.updateAddressHistory(item);
                activity.returnAddress(item);
            }
        }
    }
}
