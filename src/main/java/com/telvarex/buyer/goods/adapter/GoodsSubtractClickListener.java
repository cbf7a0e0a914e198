/*
 * Handles a tap on a goods row's subtract button by calling the activity's removeGoodsItem, but
 * only when quantity is at least 1. A tap at 0 does nothing.
 */
package com.telvarex.buyer.goods.adapter;

import android.view.View;

import com.telvarex.buyer.goods.model.GoodsInfo;

class GoodsSubtractClickListener implements View.OnClickListener {

	final GoodsListAdapter owner;
	private final GoodsInfo goods;

	GoodsSubtractClickListener(GoodsListAdapter owner, final GoodsInfo goods) {
		this.owner = owner;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		if (goods.getQuantity() >= 1) {
			owner.activity.removeGoodsItem(goods);
		}
	}
}
