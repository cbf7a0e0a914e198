/*
 * Fills a read-only list of cart lines, one OrderGoods per row, showing name, formatted price and
 * quantity with no buttons. Rows are recycled through a CartItemHolder kept in the view tag, and
 * the divider under the last row is hidden.
 */
package com.telvarex.buyer.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.order.model.OrderGoods;
import com.telvarex.buyer.util.Logger;

import java.util.List;

public class CartItemAdapter extends BaseAdapter {
	private List items;

	private Context context;

	public CartItemAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int index) {
		return items == null || items.isEmpty() || items.size() <= index ? null
				: items.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CartItemHolder vh;
		View v = convertView;
		if (v != null && v.getTag() != null) {
			vh = (CartItemHolder) v.getTag();
		} else {
			LayoutInflater inflater = LayoutInflater.from(context);
			v = inflater.inflate(R.layout.cart_item, null);
			vh = new CartItemHolder(this);
			// -1 marks a new holder, so its first bind sets the name unless a goods id is -1.
			vh.goodsId = -1;

			vh.nameView = (TextView) v.findViewById(R.id.goods_name);

			vh.priceView = (TextView) v.findViewById(R.id.goods_price);

			vh.amountView = (TextView) v.findViewById(R.id.goods_amout);
			vh.lineView = v.findViewById(R.id.line);
			v.setTag(vh);
		}

		if (items == null) {
			Logger.warn("jdoe", "getView checkList is null");
		} else {
			OrderGoods goods = (OrderGoods) getItem(position);
			if (goods != null) {
				// The name is reset only when the recycled row now shows a different goods id.
				if (goods.getGoodsId() != vh.goodsId) {
					vh.nameView.setText(goods.getName());
					vh.goodsId = goods.getGoodsId();
				}
				// INVISIBLE keeps the amount's space in the layout when quantity is 0.
				if (goods.getQuantity() > 0) {
					vh.amountView.setText(String.valueOf(goods.getQuantity()));
					vh.amountView.setVisibility(View.VISIBLE);
				} else {
					vh.amountView.setVisibility(View.INVISIBLE);
				}
				String priceText = String.format(
						context.getString(R.string.price), goods.getPrice());
				vh.priceView.setText(priceText);
				// Only the last row hides its divider: with 3 items, position 2 gets INVISIBLE and
				// positions 0 and 1 get VISIBLE. Every bind sets this, because a recycled row
				// keeps its old visibility.
				if (position == getCount() - 1)
					vh.lineView.setVisibility(View.INVISIBLE);
				else
					vh.lineView.setVisibility(View.VISIBLE);
			}
		}
		return v;
	}

}
