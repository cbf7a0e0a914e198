/*
 * Fills the cart list with one OrderGoods per row, showing name with unit, price, quantity, and
 * add and subtract buttons; a long press on a row deletes it. Taps become calls on the
 * CartActionListener passed to the constructor. They go through click-listener objects that read
 * this adapter's context and listener fields, so those fields must be set before rows are bound.
 * Rows are recycled through a CartGoodsHolder kept in the view tag.
 */
package com.telvarex.buyer.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.common.MyTextView;
import com.telvarex.buyer.order.model.OrderGoods;
import com.telvarex.buyer.util.Logger;

import java.util.List;

public class CartGoodsAdapter extends BaseAdapter {
	private List items;

	Context context;
	CartActionListener listener;

	public CartGoodsAdapter(Context context, CartActionListener listener,
			List items) {
		this.context = context;
		this.listener = listener;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int index) {
		// Returns null instead of throwing when the list is null or empty, or when the index is at
		// or past its end. getView then leaves the row unbound.
		return items == null || items.isEmpty() || items.size() <= index ? null
				: items.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CartGoodsHolder vh;
		View view = convertView;
		if (view != null && view.getTag() != null) {
			vh = (CartGoodsHolder) view.getTag();
		} else {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.cart_goods_item, null);
			vh = new CartGoodsHolder(this);
			// -1 marks a fresh holder, so the first bind always sets the name unless a goods id is
			// -1.
			vh.goodsId = -1;

			vh.nameView = (MyTextView) view.findViewById(R.id.goods_name);
			vh.payView = (TextView) view.findViewById(R.id.goods_pay);

			vh.addButton = view.findViewById(R.id.add);

			vh.subtractButton = view.findViewById(R.id.subtract);

			vh.amountView = (TextView) view.findViewById(R.id.goods_amout);

			view.setTag(vh);
		}

		if (items == null) {
			Logger.warn("jdoe", "getView checkList is null");
		} else {
			OrderGoods goods = (OrderGoods) getItem(position);
			if (goods != null) {
				// The name is rewritten only when the recycled row now shows a different goods id.
				// Rebinding the same goods after a quantity change skips it.
				if (goods.getGoodsId() != vh.goodsId) {
					vh.nameView.setNameWithUnit(goods.getName(),
							goods.getUnit(), 2);
					vh.goodsId = goods.getGoodsId();
				}
				// INVISIBLE rather than GONE keeps the amount's space in the layout when quantity
				// is 0.
				if (goods.getQuantity() > 0) {
					vh.amountView.setText(String.valueOf(goods.getQuantity()));
					vh.amountView.setVisibility(View.VISIBLE);
				} else {
					vh.amountView.setVisibility(View.INVISIBLE);
				}

				if (vh.addButton != null) {
					// With stock 0 the button is always enabled; otherwise isPurchasable decides.
					if (goods.getStock() != 0) {
						vh.addButton.setEnabled(goods.isPurchasable());
					} else {
						vh.addButton.setEnabled(true);
					}
					// Listeners are rebuilt on every bind because a recycled row must act on the
					// goods it shows now.
					vh.addButton.setOnClickListener(new CartAddClickListener(
							this, goods));
				}

				if (vh.subtractButton != null) {
					vh.subtractButton
							.setOnClickListener(new CartDecClickListener(this,
									goods));
				}

				view.setOnLongClickListener(new CartDeleteLongClickListener(
						this, goods));
				String priceText = String.format(
						context.getString(R.string.price), goods.getPrice());
				vh.payView.setText(priceText);
			}
		}
		return view;
	}

}
