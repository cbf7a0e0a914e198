/*
 * Holds one history row's two text views and the AddressInfo last bound to it;
 * HistoryItemClickListener reads info to learn which place was tapped.
 */
package com.telvarex.buyer.map.adapter;

import android.widget.TextView;

import com.telvarex.buyer.map.model.AddressInfo;

/**
 * 查找地点历史记录持有者
 */
public class AddressHistoryViewHolder {
    public TextView titleView;
    public TextView detailView;

    public AddressInfo info;
    final AddressHistoryAdapter adapter;

    public AddressHistoryViewHolder(AddressHistoryAdapter addressHistoryAdapter) {
        adapter = addressHistoryAdapter;
    }

}
