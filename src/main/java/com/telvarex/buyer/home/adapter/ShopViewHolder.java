/*
 * View holder for a shop row of ShopListAdapter. It has public view fields filled after inflation,
 * plus the ProductDetail last bound to the row.
 */
package com.telvarex.buyer.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;
import com.telvarex.buyer.common.MyImageView;
import com.telvarex.buyer.home.model.ProductDetail;

/**
 * Cached views of one row, and the item it shows.
 */
public class ShopViewHolder {
    final ShopListAdapter owner;

    /**
     * Null until the adapter assigns it.
     */
    public ProductDetail product;

    public MyImageView shopImage;

    public TextView title;

    public TextView introduction;

    public TextView soldCount;

    public TextView distance;

    public TextView pauseOrder;

    public ImageView promotionImg;

    public ImageView redPaperImg;

    public ImageView bargainImg;

    public ImageView popularize;

    /**
     * Package-private, so only classes in this package, such as ShopListAdapter, can create
     * holders.
     */
    ShopViewHolder(ShopListAdapter owner) {
        this.owner = owner;
    }
}
