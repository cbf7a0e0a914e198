/*
 * Holds one search-result row's text views and its bound AddressInfo, which the search screen
 * reads when the row is tapped.
 */
package com.telvarex.buyer.map.adapter;

import android.widget.TextView;

import com.telvarex.buyer.map.model.AddressInfo;

public class AddressViewHolder {

    public TextView titleView;
    public TextView detailView;

    public AddressInfo info;
    final AddressAdapter adapter;

    public AddressViewHolder(AddressAdapter addressAdapter) {
        adapter = addressAdapter;
    }

}
