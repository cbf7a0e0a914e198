/*
 * Handles a tap on a goods row's add button by calling the activity's addGoodsItem, but only while
 * quantity is below 99. Taps at 99 do nothing.
 */
package com.telvarex.buyer.goods.adapter;

import android.view.View;

import com.telvarex.buyer.goods.model.GoodsInfo;

class GoodsAddClickListener implements View.OnClickListener {

	final GoodsListAdapter owner;
	private final GoodsInfo goods;

	GoodsAddClickListener(GoodsListAdapter owner, final GoodsInfo goods) {
		this.owner = owner;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		if (goods.getQuantity() < 99) {
			owner.activity.addGoodsItem(goods);
		}
	}
}
