/*
 * Binds a list of ProductDetail records to shop rows in a list view. getView inflates shop_item
 * only for a new row, caches its child views in a ShopViewHolder stored as the row's tag, and then
 * fills the row in one of two ways. When getPopularize is non-null it is shown as a promoted
 * entry; otherwise it is shown as a normal shop with price, distance, badges, sales and a pause
 * notice. Every visibility flag is set on each bind, because a recycled row still carries whatever
 * the previous item showed.
 */
package com.telvarex.buyer.home.adapter;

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

import java.text.DecimalFormat;
import java.util.List;

public class ShopListAdapter extends BaseAdapter {
	private List shops;
	private Context context;
	/**
	 * Formats fees with exactly two decimals, so 5 becomes 5.00 and 12.5 becomes 12.50.
	 */
	private DecimalFormat priceFormat;

	public ShopListAdapter(Context context, List shops) {
		this.context = context;
		this.shops = shops;
		priceFormat = new DecimalFormat("0.00");
	}

	public void setShops(List shops) {
		this.shops = shops;
	}

	@Override
	public int getCount() {
		// shops must be non-null here, because the constructor and setShops store whatever they
		// are given.
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so an id follows the position rather than the shop
		// when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {



		ShopViewHolder viewCache;
		if (convertView == null) {

			// Only a new row is inflated and searched for its views; a recycled convertView reuses
			// the holder that the setTag below attaches to it.
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_item, null);
			viewCache = new ShopViewHolder(this);
			viewCache.shopImage = (MyImageView) convertView.findViewById(R.id.shop_img);
			viewCache.title = (TextView) convertView.findViewById(R.id.shop_title);
			viewCache.introduction = (TextView) convertView.findViewById(R.id.shop_introduction);
			viewCache.soldCount = (TextView) convertView.findViewById(R.id.selled_order);
			viewCache.distance = (TextView) convertView.findViewById(R.id.distance);
			viewCache.pauseOrder = (TextView) convertView.findViewById(R.id.pause_order);
			viewCache.promotionImg = (ImageView) convertView.findViewById(R.id.shop_promotion_img);
			viewCache.redPaperImg = (ImageView) convertView.findViewById(R.id.shop_repaper_img);
			viewCache.bargainImg = (ImageView) convertView.findViewById(R.id.shop_bargain_img);
			viewCache.popularize = (ImageView) convertView.findViewById(R.id.popularize);

			convertView.setTag(viewCache);
		} else {
			viewCache = (ShopViewHolder) convertView.getTag();
		}

		// The cast assumes every element of shops is a ProductDetail; a null element leaves the
		// row exactly as it was last bound.
		ProductDetail item = (ProductDetail) getItem(position);
		if (item != null) {
			viewCache.product = item;
			if (item.getPopularize() != null) {
				// A promoted entry hides every badge and notice and clears distance and sales, so
				// none carry over from the shop this recycled row showed before.
				viewCache.popularize.setVisibility(View.GONE);
				viewCache.pauseOrder.setVisibility(View.GONE);
				viewCache.redPaperImg.setVisibility(View.GONE);
				viewCache.promotionImg.setVisibility(View.GONE);
				viewCache.bargainImg.setVisibility(View.GONE);
				viewCache.title.setText(item.getPopularize().getTitle());
				viewCache.introduction.setText(item.getPopularize().getContent());
				viewCache.shopImage.displayImageByType(item.getPopularize().getLogo(), "LOADING_SHOP_IMG");
				viewCache.distance.setText("");
				viewCache.soldCount.setText("");
			} else {
				if (item.getTypeId() == 0) {
					// Price and minutes are shown only when getTypeId() is 0. Otherwise the shop
					// description is shown.
					viewCache.introduction.setText(priceFormat.format(item.getBeginFee()) + "元起免费配送/" + item.getDuration() + "分钟内");
					// Above 1000 the distance is shown in kilometres rounded to one decimal, so
					// 2345 gives 约2.3千米; exactly 1000 still shows as 约1000米.
					if (item.getDistance() > 1000) {
						viewCache.distance.setText("约" + Math.rint(item.getDistance() / 100) / 10 + "千米");
					} else {
						viewCache.distance.setText("约" + item.getDistance() + "米");
					}
				} else {
					viewCache.introduction.setText(item.getShopDesc());
					viewCache.distance.setText("");
				}
				// Each badge is shown for any non-zero flag and hidden only for 0.
				if (item.getRedPaper() == 0) {
					viewCache.redPaperImg.setVisibility(View.GONE);
				} else {
					viewCache.redPaperImg.setVisibility(View.VISIBLE);
				}

				if (item.getPromotion() == 0) {
					viewCache.promotionImg.setVisibility(View.GONE);
				} else {
					viewCache.promotionImg.setVisibility(View.VISIBLE);
				}
				if (item.getBargain() == 0) {
					viewCache.bargainImg.setVisibility(View.GONE);
				} else {
					viewCache.bargainImg.setVisibility(View.VISIBLE);
				}
				
				viewCache.popularize.setVisibility(View.GONE);
				// Names longer than 12 characters are cut to 12 plus an ellipsis, so a 14-letter
				// name becomes its first 12 letters followed by "...". The shortened name is
				// written back into the item, and a later bind cuts it again to the same text.
				if (item.getShopName() != null && item.getShopName().length() > 12) {
					item.setShopName(item.getShopName().substring(0, 12) + "...");
				}
				viewCache.title.setText(item.getShopName());
				viewCache.soldCount.setText("已售" + item.getSoldOrders() + "单");
				viewCache.shopImage.displayImageByType(item.getShopLogo(), "LOADING_SHOP_IMG");
				// pauseOrder 1 takes precedence over outOperate 1; only one notice is shown.
				if (item.getPauseOrder() == 1) { // pause
					viewCache.pauseOrder.setVisibility(View.VISIBLE);
					viewCache.pauseOrder.setText(context.getText(R.string.pause_business));
				} else if (item.getOutOperate() == 1) { // not open for business
					viewCache.pauseOrder.setVisibility(View.VISIBLE);
					viewCache.pauseOrder.setText(context.getText(R.string.out_operate));
				} else {
					viewCache.pauseOrder.setVisibility(View.GONE);
				}
			}
		}

		return convertView;
	}

}
