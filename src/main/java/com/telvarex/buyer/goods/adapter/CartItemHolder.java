/*
 * Caches one cart line's views for CartItemAdapter. goodsId is the last goods id bound, -1 at
 * first.
 */
package com.telvarex.buyer.goods.adapter;

import android.view.View;
import android.widget.TextView;

public class CartItemHolder {
	final CartItemAdapter owner;
	public int goodsId;
	public TextView nameView;

	public TextView priceView;
	public TextView amountView;
	public View lineView;

	public CartItemHolder(CartItemAdapter owner) {
		this.owner = owner;
	}

}
