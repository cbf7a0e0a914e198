package com.telvarex.buyer.order.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views of one address row, stored as the row's tag by AddressAdapter.
 */
public final class AddressViewHolder2 {
    public TextView nameView;
    public TextView phoneView;
    public TextView addressView;
    public ImageView chooseIcon;
    public TextView deleteView;
    public TextView editView;
    final AddressAdapter adapter;

    public AddressViewHolder2(AddressAdapter addressAdapter) {
        adapter = addressAdapter;
    }
}
