/*
 * Public view references filled once per inflated row, so rebinding only sets texts, images and
 * listeners. The adapter reference is kept from construction, and the holder has no behaviour.
 */
package com.telvarex.buyer.order.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views of one address row, stored as the row's tag by ChooseAddressAdapter.
 */
public final class ChooseAddressViewHolder {
    public TextView nameView;
    public TextView phoneView;
    public TextView addressView;
    public ImageView chooseIcon;
    public TextView deleteView;
    public TextView editView;
    final ChooseAddressAdapter adapter;

    public ChooseAddressViewHolder(ChooseAddressAdapter addressAdapter) {
        adapter = addressAdapter;
    }
}
