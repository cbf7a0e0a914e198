/*
 * Fills the goods list shown by a GoodsBaseActivity with three kinds of row, keyed by GoodsInfo
 * promotion type. Type 0 is a plain row; types 1 and 2 use a promotion layout with a label, a
 * description, a stock tip and a possibly shortened price. getView inflates the right layout for a
 * new row and fills a GoodsViewHolder. It then binds the shared goods fields and, for promotions,
 * the promotion fields. Add, subtract and image taps go through listener objects that call
 * addGoodsItem, removeGoodsItem and openGoodsDetail on the activity field.
 */
package com.telvarex.buyer.goods.adapter;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.common.MyImageView;
import com.telvarex.buyer.common.MyTextView;
import com.telvarex.buyer.common.PriceTextView;
import com.telvarex.buyer.goods.model.GoodsInfo;
import com.telvarex.buyer.goods.ui.GoodsBaseActivity;
import com.telvarex.buyer.util.Logger;
import com.telvarex.buyer.util.ScreenUtil;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter {
	private List items; // 数据源

	/**
	 * Read by the click listeners through their owner field.
	 */
	GoodsBaseActivity activity;

	public GoodsListAdapter(GoodsBaseActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	private void bindViews(GoodsViewHolder vh, View v) {
		vh.goodsId = -1;
		vh.imageView = (MyImageView) v.findViewById(R.id.goods_img);
		vh.titleView = (MyTextView) v.findViewById(R.id.goods_title);
		vh.priceView = (PriceTextView) v.findViewById(R.id.goods_price);
		vh.addButton = v.findViewById(R.id.add);

		vh.amountView = (TextView) v.findViewById(R.id.amout);
		vh.subtractButton = v.findViewById(R.id.subtract);
		vh.hotView = (ImageView) v.findViewById(R.id.hot);
	}

	/**
	 * Binds the fields both layouts share. Title, image and the image tap target change only when
	 * the holder's goods id differs. Quantity, buttons and the hot badge are reset on every call,
	 * since a recycled row keeps its old state.
	 */
	private void bindGoods(final GoodsInfo goods, GoodsViewHolder vh) {
		if (goods.getGoodsId() != vh.goodsId) {
			vh.titleView.setNameWithUnit(goods.getName(), goods.getUnit(),
					2);
			vh.imageView.displayImageByType(goods.getImageUrl(),
					"LOADING_GOODS_IMG");
			vh.goodsId = goods.getGoodsId();
			vh.imageView.setOnClickListener(new GoodsImageClickListener(this,
					goods));
		}
		vh.goods = goods;
		if (goods.getQuantity() > 0) {
			vh.amountView.setText(String.valueOf(goods.getQuantity()));
			vh.amountView.setVisibility(View.VISIBLE);
			// The subtract button shows only together with the amount, that is when quantity is
			// above 0.
			vh.subtractButton.setVisibility(View.VISIBLE);
		} else {
			vh.amountView.setVisibility(View.INVISIBLE);
			vh.subtractButton.setVisibility(View.INVISIBLE);
		}

		if (vh.addButton != null) {
			vh.addButton.setOnClickListener(new GoodsAddClickListener(this,
					goods));
		}

		if (vh.subtractButton != null) {
			vh.subtractButton.setOnClickListener(new GoodsSubtractClickListener(
					this, goods));
		}

		if (vh.hotView != null) {
			if (goods.isHot()) {
				vh.hotView.setVisibility(View.VISIBLE);
			} else {
				vh.hotView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Fills the promotion part of a type 1 or 2 row, so the holder must have been set up by
	 * bindPromotionViews.
	 */
	private void bindPromotion(final GoodsInfo goods, GoodsViewHolder vh,
			int labelBackground, String label) {
		// Out of stock shows the required-goods tip and disables the button. Otherwise the tip is
		// cleared and the button is disabled only when the purchase limit is reached. The button
		// is the add view, because bindPromotionViews reads it from the same id.
		if (goods.getStock() == 0) {
			vh.promotionTip.setText(activity.getResources().getString(
					R.string.goods_required));
			vh.promotionButton.setEnabled(false);
		} else {
			vh.promotionTip.setText("");
			vh.promotionButton.setEnabled(!goods.isLimitReached());
		}
		vh.promotionLabel.setBackgroundDrawable(activity.getResources()
				.getDrawable(labelBackground));

		vh.promotionLabel.setText(label);
		String msg = goods.getPromotionDesc();
		// Only the text before the first "<br/>" is shown, so "Buy 2<br/>get 1" becomes "Buy 2". A
		// marker at index 0 leaves the whole text.
		if (msg.indexOf("<br/>") > 0) {
			vh.promotionMsg.setText(msg.substring(0, msg.indexOf("<br/>")));
		} else {
			vh.promotionMsg.setText(msg);
		}

		String text = String.format(
				activity.getString(R.string.prmotion_price),
				goods.getPrice(), goods.getOriginalPrice());
		int dpi = ScreenUtil.getDensityDpi(activity);
		// The limits for dpi up to 160, up to 240, up to 320 and higher are 6, 13, 13 and 17
		// characters. An unchanged result gets promotion styling; a shortened one is set as plain
		// text.
		String spanStr = limitText(dpi, 6, 13, 13, 17, text);
		if (spanStr.equals(text)) {
			vh.priceView.setPromotionPrice(text);
		} else {
			vh.priceView.setText(spanStr);
		}
	}
	
	/**
	 * Cuts the text to its first 6 characters plus "..." when it is longer than the limit for the
	 * screen's density bucket. The limit only decides whether to cut; the kept length is always 6.
	 * At dpi 240, for example, mdpiLength 13 applies, so a 15-character text becomes 9 characters.
	 * Zero for hdpiLength or xhdpiLength turns cutting off in those buckets.
	 */
	public String limitText(int dpi, int ldpiLength,int mdpiLength,int hdpiLength,int xhdpiLength,String spanStr) {
		int length = spanStr.length();
		Logger.debug("jdoe", "GoodsListAdapter setLimit xxhpiLength:" + xhdpiLength
				+ " spanStr:" + spanStr + " length:" + length + " dpi:" + dpi);
		if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
			if (length > ldpiLength) {
				Logger.debug("jdoe", "PriceTextView setLimit spanStr1: "
						+ spanStr + " hascode:"
						+ spanStr.hashCode());
				spanStr = "" + spanStr.substring(0, 6) + "...";
			}
		} else if (dpi <= DisplayMetrics.DENSITY_HIGH && dpi > DisplayMetrics.DENSITY_MEDIUM) {
			if (length > mdpiLength) {
				spanStr = "" + spanStr.substring(0, 6) + "...";
			}
		} else if (dpi <= DisplayMetrics.DENSITY_XHIGH
				&& dpi > DisplayMetrics.DENSITY_HIGH) {
			if (hdpiLength != 0 && length > hdpiLength) {
				spanStr = "" + spanStr.substring(0, 6) + "...";
			}
		} else if (dpi >= DisplayMetrics.DENSITY_XHIGH) { // xhdpi 、 xxhdpi
			if (xhdpiLength != 0 && length > xhdpiLength) {
				spanStr = "" + spanStr.substring(0, 6) + "...";
			}
		}
		return spanStr;
	}

	private void bindPromotionViews(GoodsViewHolder vh, View v) {
		vh.promotionLabel = (TextView) v.findViewById(R.id.promotion_lable);
		vh.promotionMsg = (TextView) v.findViewById(R.id.promotion_msg);
		vh.promotionTip = (TextView) v.findViewById(R.id.promotion_tip);
		// Same id as addButton, so this field and addButton refer to one view.
		vh.promotionButton = (TextView) v.findViewById(R.id.add);
	}

	public GoodsInfo getGoods(int index) {
		return items == null || items.isEmpty() || items.size() <= index ? null
				: (GoodsInfo) items.get(index);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int index) {
		return getGoods(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The promotion type doubles as the view type, so it must stay within 0 to 2 to match
		// getViewTypeCount. The list then hands back only recycled views that have the matching
		// layout.
		return items != null && items.get(position) != null ? ((GoodsInfo) items
				.get(position)).getPromotionType() : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	// 重写getView()方法 ：即设置listView显示的每一行内容
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GoodsInfo goods = getGoods(position);
		GoodsViewHolder vh;
		View v = convertView;
		if (v != null && v.getTag() != null) {
			vh = (GoodsViewHolder) v.getTag();
		} else {
			vh = new GoodsViewHolder(this);

			// Only new rows inflate here; a recycled row already has the layout for its view type.
			switch (goods.getPromotionType()) {
			case 0: { // 普通商品
				v = LayoutInflater.from(activity).inflate(R.layout.good_item,null);
				bindViews(vh, v);
				break;
			}
			case 1: // 折扣商品
			case 2: {// 赠送商品
				v = LayoutInflater.from(activity).inflate(R.layout.good_item2, null);
				bindViews(vh, v); bindPromotionViews(vh, v);
				break;
		    }
			}
			v.setTag(vh);
		}

		// Type 0 prints the plain price. Types 1 and 2 differ only in the label background and
		// label text.
		switch (goods.getPromotionType()) {
		case 0: {
			bindGoods(goods, vh);
			String priceText = String.format(
					activity.getResources().getString(R.string.price),
					goods.getPrice());
			vh.priceView.setText(priceText);
			break;
		}
		case 1:
			bindGoods(goods, vh);
			bindPromotion(goods, vh, R.drawable.btn_yellow_radius, activity
					.getResources().getString(R.string.goods_discount_label));
			break;
		case 2:
			bindGoods(goods, vh);
			bindPromotion(goods, vh, R.drawable.btn_blue_radius, activity
					.getResources().getString(R.string.goods_free_label));
			break;
		}

		return v;
	}

}
