package com.telvarex.buyer.goods.adapter;

import android.view.View;
import android.widget.TextView;

import com.telvarex.buyer.goods.model.GoodsOption;

/**
 * Cached views of a category row. typeId is the last index bound, -100 at first.
 */
public class GoodsTypeHolder {
	final GoodsTypeAdapter owner;
	public int typeId;
	public TextView nameView;
	public View redLineView;
	public View lineView;
	public GoodsOption goodsType;

	public GoodsTypeHolder(GoodsTypeAdapter owner) {
		this.owner = owner;
	}
}
