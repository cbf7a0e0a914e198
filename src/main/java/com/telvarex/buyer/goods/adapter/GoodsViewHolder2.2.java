package com.telvarex.buyer.goods.adapter;

import android.view.View;
import android.widget.TextView;

import com.telvarex.buyer.common.MyImageView;
import com.telvarex.buyer.common.MyTextView;

/**
 * Caches the views of one goods row of an OrderItemAdapter; the adapter reference is fixed at
 * construction.
 */
public class GoodsViewHolder2 {
    public int count;

    public MyImageView imageView;
    public TextView nameView;
    public TextView unitView;
    public MyTextView priceView;
    
    public View promotionInfoView;
    public View shareView;
    public View divider0View;
    public View dividerView;

    final OrderItemAdapter adapter;

    public GoodsViewHolder2(OrderItemAdapter adapter) {
        this.adapter = adapter;
    }
}
