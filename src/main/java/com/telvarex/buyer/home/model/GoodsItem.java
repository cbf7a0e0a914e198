package com.telvarex.buyer.home.model;

import com.telvarex.buyer.goods.model.GoodsInfo;

import java.io.Serializable;

/**
 * Plain serializable bean for one goods entry. Fields are null or 0 until set, and no setter
 * validates, so swipeType, shopId, typeId, imageId and placeholderImage accept any int.
 */
public class GoodsItem implements Serializable {
	private String imageUrl;

	private int swipeType;
	/**
	 * The goods is a GoodsInfo object rather than a name or ID; if set, it is serialized with
	 * this item, so it must be serializable too.
	 */
	private GoodsInfo goods;
	private int shopId;
	private String loadUrl;
	private int typeId;
	private String shareTitle;

	private int imageId;
	private String shareLogo;
	private int placeholderImage;
	private String msgContent;
	private String otherShareContent;
	private String promotionDesc;

	public String getImageUrl() {
		return imageUrl;
	}

	public int getSwipeType() {
		return swipeType;
	}

	public void setSwipeType(int swipeType) {
		this.swipeType = swipeType;
	}

	public void setGoods(GoodsInfo goods) {
		this.goods = goods;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public void setLoadUrl(String loadUrl) {
		this.loadUrl = loadUrl;
	}

	public int getShopId() {
		return shopId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public void setShareLogo(String shareLogo) {
		this.shareLogo = shareLogo;
	}

	public String getLoadUrl() {
		return loadUrl;
	}

	public void setPlaceholderImage(int placeholderImage) {
		this.placeholderImage = placeholderImage;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public int getImageId() {
		return imageId;
	}

	public void setOtherShareContent(String otherShareContent) {
		this.otherShareContent = otherShareContent;
	}

	public int getPlaceholderImage() {
		return placeholderImage;
	}

	public void setPromotionDesc(String promotionDesc) {
		this.promotionDesc = promotionDesc;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShareLogo() {
		return shareLogo;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public String getOtherShareContent() {
		return otherShareContent;
	}

	public GoodsInfo getGoods() {
		return goods;
	}

}
