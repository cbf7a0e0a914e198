/*
 * Caches a goods row's views for GoodsListAdapter. goodsId is the last goods id bound (-1 at
 * first), and goods is the item from the most recent bind. The promotion fields are filled only
 * for promotion rows.
 */
package com.telvarex.buyer.goods.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvarex.buyer.common.MyImageView;
import com.telvarex.buyer.common.MyTextView;
import com.telvarex.buyer.common.PriceTextView;
import com.telvarex.buyer.goods.model.GoodsInfo;

public class GoodsViewHolder {
	final GoodsListAdapter owner;

	public int goodsId;

	public GoodsInfo goods;

	public MyImageView imageView;

	public MyTextView titleView;

	public PriceTextView priceView;

	public View addButton;

	public TextView amountView;

	public View subtractButton;

	public ImageView hotView;

	public TextView promotionLabel;

	public TextView promotionMsg;

	public TextView promotionTip;

	/**
	 * Found by the same id as addButton, so both fields refer to one view.
	 */
	public TextView promotionButton;

	public GoodsViewHolder(GoodsListAdapter owner) {
		this.owner = owner;
	}

}
