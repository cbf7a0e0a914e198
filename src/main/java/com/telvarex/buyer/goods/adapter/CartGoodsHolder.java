/*
 * Caches one cart row's views for CartGoodsAdapter. goodsId is the goods id last bound, and is -1
 * before the first bind.
 */
package com.telvarex.buyer.goods.adapter;

import android.view.View;
import android.widget.TextView;

import com.telvarex.buyer.common.MyTextView;

public class CartGoodsHolder {
	final CartGoodsAdapter owner;
	public int goodsId;
	public MyTextView nameView;
	public TextView payView;
	public View addButton;
	public View subtractButton;
	public TextView amountView;

	public CartGoodsHolder(CartGoodsAdapter owner) {
		this.owner = owner;
	}

}
