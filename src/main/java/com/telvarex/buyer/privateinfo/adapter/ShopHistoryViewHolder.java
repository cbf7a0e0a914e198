/*
 * Holds one shop history row's views and the product it shows, so a recycled row skips repeated
 * view lookups.
 */
package com.telvarex.buyer.privateinfo.adapter;

import android.widget.ImageView;
import android.widget.TextView;
import com.telvarex.buyer.common.MyImageView;
import com.telvarex.buyer.home.model.ProductDetail;

/**
 * Cached views of one row, and the item it shows.
 */
class ShopHistoryViewHolder {
    final ShopHistoryAdapter owner;

    /**
     * The product bound to this row now; reuse replaces it.
     */
    ProductDetail shop;

    MyImageView shopImage;

    TextView title;

    TextView introduction;

    TextView soldOrders;

    ImageView redIcon;

    ImageView promotionIcon;

    TextView pauseText;

    ImageView bargainIcon;

    ShopHistoryViewHolder(ShopHistoryAdapter owner) {
        this.owner = owner;
    }
}
