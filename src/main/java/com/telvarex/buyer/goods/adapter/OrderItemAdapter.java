/*
 * Fills an order list with one OrderGoods per row, showing image, name with unit, price, quantity,
 * add and subtract buttons, a hot badge and a divider. Add taps go through OrderAddClickListener,
 * subtract taps through OrderSubtractClickListener and long presses through DeleteGoodsListener.
 * Each is built with this adapter and the row's goods, and OrderAddClickListener reads this
 * adapter's context and listener fields. Rows are recycled through an OrderItemHolder stored in
 * the view tag.
 */
package com.telvarex.buyer.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.common.MyImageView;
import com.telvarex.buyer.common.MyTextView;
import com.telvarex.buyer.order.model.OrderGoods;
import com.telvarex.buyer.util.Logger;

import java.util.List;

public class OrderItemAdapter extends BaseAdapter {
	private List items;

	Context context;
	CartActionListener listener;

	public OrderItemAdapter(Context context, CartActionListener listener,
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
		// Returns null for a null or empty list, or for an index at or past the end. getView then
		// leaves the row unbound.
		return items == null || items.isEmpty() || items.size() <= index ? null
				: items.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderItemHolder vh;
		View view = convertView;
		if (view != null && view.getTag() != null) {
			vh = (OrderItemHolder) view.getTag();
		} else {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.order_item, null);
			vh = new OrderItemHolder(this);
			// goodsId holds the goods id last bound. It starts at -1 so the first bind loads the
			// name and image unless an id is -1.
			vh.goodsId = -1;

			vh.imageView = (MyImageView) view.findViewById(R.id.goods_img);
			vh.nameView = (MyTextView) view.findViewById(R.id.goods_title);
			vh.priceView = (TextView) view.findViewById(R.id.goods_price);
			vh.addButton = view.findViewById(R.id.add);
			vh.subtractButton = view.findViewById(R.id.subtract);
			vh.amountView = (TextView) view.findViewById(R.id.amout);
			vh.hotView = view.findViewById(R.id.hot);
			vh.lineView = view.findViewById(R.id.line);
			view.setTag(vh);
		}

		if (items == null) {
			Logger.warn("jdoe", "getView checkList is null");
		} else {
			OrderGoods goods = (OrderGoods) getItem(position);
			if (goods != null) {
				// The name and image load only when the row now shows a different goods id, so
				// rebinding the same goods after a quantity change does not reload the image.
				if (goods.getGoodsId() != vh.goodsId) {
					vh.nameView.setNameWithUnit(goods.getName(),
							goods.getUnit(), 2);
					vh.imageView.displayImageByType(goods.getImageUrl(),
							"LOADING_GOODS_IMG");
					vh.goodsId = goods.getGoodsId();
				}
				if (goods.getQuantity() > 0) {
					vh.amountView.setText(String.valueOf(goods.getQuantity()));
					vh.amountView.setVisibility(View.VISIBLE);
				} else {
					vh.amountView.setVisibility(View.INVISIBLE);
				}

				if (vh.addButton != null) {
					// With stock 0 the button stays enabled; otherwise isPurchasable decides.
					if (goods.getStock() != 0) {
						vh.addButton.setEnabled(goods
								.isPurchasable());
					} else {
						vh.addButton.setEnabled(true);
					}
					// New listeners on every bind, so a recycled row acts on the goods it now
					// shows.
					vh.addButton
							.setOnClickListener(new OrderAddClickListener(
									this, goods));
				}

				if (vh.subtractButton != null) {
					vh.subtractButton.setOnClickListener(new OrderSubtractClickListener(
							this, goods));

				}

				view.setOnLongClickListener(new DeleteGoodsListener(this, goods));
				String priceText = String.format(
						context.getString(R.string.price), goods.getPrice());
				vh.priceView.setText(priceText);
				// GONE removes the badge from the layout instead of leaving blank space.
				if (goods.isHot()) {
					vh.hotView.setVisibility(View.VISIBLE);
				} else {
					vh.hotView.setVisibility(View.GONE);
				}
				// Only the last row hides its divider; with 4 items, that is position 3.
				if (position == getCount() - 1) {
					vh.lineView.setVisibility(View.INVISIBLE);
				} else {
					vh.lineView.setVisibility(View.VISIBLE);
				}
			}
		}
		return view;
	}

}
