/*
 * Package-private holder for one order row's views in OrderListAdapter. It holds the shop image,
 * name and shop texts, times, state, a detail layout, totals, original price and a delivery-state
 * image, all filled after inflation.
 */
package com.telvarex.buyer.order.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.telvarex.buyer.common.MyImageView;

/**
 * Cached views of one row, and the item it shows.
 */
class OrderViewHolder {
    final OrderListAdapter owner;

    MyImageView shopImage;

    TextView orderNameView;

    TextView shopNameView;

    TextView businessTimeView;

    TextView timeView;

    TextView stateView;

    LinearLayout detailLayout;

    TextView totalGoodsView;

    TextView totalPriceView;

    TextView originPriceView;

    ImageView deliverStateView;

    /**
     * Only classes in this package can create holders; the owner is fixed for the holder's
     * lifetime.
     */
    OrderViewHolder(OrderListAdapter owner) {
        this.owner = owner;
    }
}
