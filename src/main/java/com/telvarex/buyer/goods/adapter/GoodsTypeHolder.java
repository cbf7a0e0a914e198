package com.telvarex.buyer.goods.adapter;

import android.view.View;
import android.widget.TextView;

import com.telvarex.buyer.goods.model.GoodsType;

/**
 * Cached views of a category row. typeId is the last category id bound, -100 at first.
 */
public class GoodsTypeHolder {
	final GoodsTypeAdapter owner;
	public int typeId;
	public TextView nameView;
	public View redLineView;
	public View lineView;
	public GoodsType goodsType;

	public GoodsTypeHolder(GoodsTypeAdapter owner) {
		this.owner = owner;
	}
}
