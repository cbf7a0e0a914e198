/*
 * Handles a tap on a goods image: logs the original price at debug level, then opens the goods
 * detail through the adapter's activity. It is set only when a row's goods id changes.
 */
package com.telvarex.buyer.goods.adapter;

import android.view.View;

import com.telvarex.buyer.goods.model.GoodsInfo;
import com.telvarex.buyer.util.Logger;

class GoodsImageClickListener implements View.OnClickListener {
	
	final GoodsListAdapter owner;
	private final GoodsInfo goods;

	GoodsImageClickListener(GoodsListAdapter owner, final GoodsInfo goods) {
		this.owner = owner;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		Logger.debug("jdoe", "initCommGoodsInfo getOriginalPrice: "
				+ goods.getOriginalPrice());
		owner.activity.openGoodsDetail(goods);
	}
}
