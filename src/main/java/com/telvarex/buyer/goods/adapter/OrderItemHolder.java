/*
 * Plain holder for one order row's views, used by OrderItemAdapter. Its fields are public and are
 * filled by whoever inflates the row.
 */
package com.telvarex.buyer.goods.adapter;

import android.view.View;
import android.widget.TextView;

import com.telvarex.buyer.common.MyImageView;
import com.telvarex.buyer.common.MyTextView;

/**
 * Cached views of an order row. goodsId is the goods id last bound, -1 before any.
 */
public class OrderItemHolder {
    /**
     * Back reference to the adapter; the holder itself has no methods that read it.
     */
    final OrderItemAdapter owner;

    public int goodsId;

    public MyImageView imageView;

    public MyTextView nameView;

    public TextView priceView;

    public View addButton;

    public View subtractButton;

    public TextView amountView;

    public View hotView;

    public View lineView;

    public OrderItemHolder(OrderItemAdapter owner) {
        this.owner = owner;
    }
}
