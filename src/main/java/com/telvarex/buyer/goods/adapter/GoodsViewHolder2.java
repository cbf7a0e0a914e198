package com.telvarex.buyer.goods.adapter;

import android.view.View;
import android.widget.TextView;

import com.telvarex.buyer.common.MyImageView;
import com.telvarex.buyer.common.MyTextView;

/**
 * Cached views of an order row. count is the goods id last bound, not a quantity.
 */
public class GoodsViewHolder2 {
    final OrderItemAdapter owner;

    public int count;

    public MyImageView imageView;

    public MyTextView priceView;

    public TextView nameView;

    public View promotionInfoView;

    public View dividerView;

    public TextView unitView;

    public View shareView;

    public View divider0View;

    public GoodsViewHolder2(OrderItemAdapter owner) {
        this.owner = owner;
    }
}
