/*
 * Binds shop entries (ProductDetail items) to list rows with a view holder, showing name, delivery
 * line, sales count, logo and flag icons. Each of the red paper, promotion and bargain flags maps
 * to one icon, shown when the flag is non-zero. The pause label chooses between two texts. Rows
 * are recycled, so every view a bound item touches is set in both branches of its condition.
 */
package com.telvarex.buyer.privateinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.common.MyImageView;
import com.telvarex.buyer.home.model.ProductDetail;
import com.telvarex.buyer.util.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

public class ShopHistoryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Raw list, and getView casts each element to ProductDetail.
	 */
	private List items;
	private DecimalFormat priceFormat;

	@SuppressWarnings("rawtypes")
	public ShopHistoryAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		// Used only to format the integer begin fee in the delivery line.
		this.priceFormat = new DecimalFormat("");
	}

	/**
	 * Shortens names over 13 characters to their first 10 plus "...", so a 14-character name
	 * becomes 13 characters. Names of 11 to 13 characters stay whole, and input StringUtil treats
	 * as empty gives an empty string.
	 */
	public String ellipsize(String oriStr) {
		String desStr = "";
		if (!StringUtil.isEmpty(oriStr)) {
			StringBuffer sb = new StringBuffer();
			if (oriStr.length() > 13) {
				sb.append(oriStr.substring(0, 10)).append("...");
				desStr = sb.toString();
			} else {
				desStr = oriStr;
			}
		}
		return desStr;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopHistoryViewHolder holder = null;
		// New rows inflate the layout and cache child views in a holder, while recycled rows take
		// the holder from the tag.
		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(R.layout.history_shop_item, null);
			holder = new ShopHistoryViewHolder(this);
			holder.shopImage = (MyImageView) convertView.findViewById(R.id.shop_img);
			holder.title = (TextView) convertView.findViewById(R.id.shop_title);
			holder.introduction = (TextView) convertView.findViewById(R.id.shop_introduction);
			holder.soldOrders = (TextView) convertView.findViewById(R.id.selled_order);
			holder.redIcon = (ImageView) convertView.findViewById(R.id.iv_red);
			holder.promotionIcon = (ImageView) convertView.findViewById(R.id.iv_promotions);
			holder.pauseText = (TextView) convertView.findViewById(R.id.pause_order);
			holder.bargainIcon = (ImageView) convertView.findViewById(R.id.shop_bargain_img);
			convertView.setTag(holder);
		} else {
			holder = (ShopHistoryViewHolder) convertView.getTag();
		}

		ProductDetail historyShop = (ProductDetail) getItem(position);
		// A null item leaves the recycled row's old values in place.
		if (historyShop != null) {
			holder.shop = historyShop;
			// The begin fee is cast to int before formatting, dropping any fraction, so 15.8 shows
			// as 15.
			holder.introduction.setText(priceFormat.format((int)historyShop.getBeginFee()) + "元起免费配送/"
					+ historyShop.getDuration() + "分钟内");
			String shopTitle = historyShop.getShopName();
			holder.title.setText(ellipsize(shopTitle));
			holder.soldOrders.setText("已售" + historyShop.getSoldOrders() + "单");
			holder.shopImage.displayImageByType(historyShop.getShopLogo(), "LOADING_SHOP_IMG");

			if (historyShop.getRedPaper() == 0) {
				holder.redIcon.setVisibility(View.GONE);
			} else {
				holder.redIcon.setVisibility(View.VISIBLE);
			}

			if (historyShop.getPromotion() == 0) {
				holder.promotionIcon.setVisibility(View.GONE);
			} else {
				holder.promotionIcon.setVisibility(View.VISIBLE);
			}

			if (historyShop.getBargain() == 0) {
				holder.bargainIcon.setVisibility(View.GONE);
			} else {
				holder.bargainIcon.setVisibility(View.VISIBLE);

			}
			// The pause label appears when either field equals 1, with the pause or the closed text.
			if (historyShop.getPauseOrder() == 1) {
				// Pause order takes precedence: when both fields are 1, only the pause text shows.
				holder.pauseText.setVisibility(View.VISIBLE);
				holder.pauseText.setText(context.getText(R.string.pause_business));
			} else {
				if (historyShop.getOutOperate() == 1) {
					holder.pauseText.setVisibility(View.VISIBLE);
					holder.pauseText.setText(context.getText(R.string.out_operate));
				} else {
					holder.pauseText.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}
}
