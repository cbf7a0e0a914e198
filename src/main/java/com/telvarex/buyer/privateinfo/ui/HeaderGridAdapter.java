/*
 * Supplies a grid with the four built-in header pictures, each cell an ImageGridItem showing one
 * drawable.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.privateinfo.assist.ImageGridItem;

/**
 * The head pictures a user can pick from, one grid cell each.
 */
class HeaderGridAdapter extends BaseAdapter {
	/**
	 * Grid positions 0 to 3 map to these drawables in this order.
	 */
	private static final int[] HEADERS = {R.drawable.header_1, R.drawable.header_2,
			R.drawable.header_3, R.drawable.header_4};
	private final Context context;
	final Personal_HeaderActivity activity;

	HeaderGridAdapter(Context context, Personal_HeaderActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return HEADERS.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the drawable resource id, boxed as an Integer.
		return HEADERS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused only when it is an ImageGridItem; otherwise a fresh one is
		// built with null attributes.
		ImageGridItem item = convertView instanceof ImageGridItem
				? (ImageGridItem) convertView : new ImageGridItem(context, null);
		item.setImgResId(HEADERS[position]);
		return item;
	}
}
