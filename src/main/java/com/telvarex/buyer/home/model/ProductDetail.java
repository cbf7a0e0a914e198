package com.telvarex.buyer.home.model;

import java.io.Serializable;

/**
 * Serializable product and shop detail. Shop data appears twice: in the flat shopName, shopPhone,
 * shopAddress, shopLogo and shopDesc fields, and in the nested popularize. Nothing here keeps them in
 * sync.
 */
public class ProductDetail implements Serializable {
	/** 店铺编号 **/
	private int shopId;

	/** 店铺名称 **/
	private String shopName;

	/** 店铺Logo **/
	private String shopLogo;

	/** 免费配送起价 **/
	private float beginFee;

	/** 配送时长（分钟） **/
	private int duration;

	/** 销量 **/
	private int soldOrders;

	/** 距离（米） **/
	private int distance;

	/** 店铺类型（0 商家，1 自营） **/
	private int shopType;

	/** 类型编号 **/
	private int typeId;

	/** 店铺描述 **/
	private String shopDesc;

	/** 店铺电话 **/
	private String shopPhone;

	/** 店铺地址 **/
	private String shopAddress;

	/** 营业开始时间 **/
	private String openTime;

	/** 营业结束时间 **/
	private String closeTime;

	/** 是否特价 **/
	private int bargain;

	/** 是否暂停接单 **/
	private int pauseOrder;

	/** 是否有红包 **/
	private int redPaper;

	/** 是否促销 **/
	private int promotion;

	/** 是否不在营业时间 **/
	private int outOperate;

	/**
	 * The nested popularize info stays null until setPopularize is called, independent of the flat shop
	 * fields.
	 */
	private ContactInfo popularize;
	private String latitude;
	private String longitude;

	public int getPauseOrder() {
		return pauseOrder;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public void setPopularize(ContactInfo popularize) {
		this.popularize = popularize;
	}

	/**
	 * The fee is a float, so decimals such as 0.1 are stored approximately, and totals built from it
	 * can be off by small fractions.
	 */
	public void setBeginFee(float beginFee) {
		this.beginFee = beginFee;
	}

	public void setPauseOrder(int pauseOrder) {
		this.pauseOrder = pauseOrder;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	/**
	 * No setter checks the shop type; any int is accepted, including 0 and negatives.
	 */
	public void setShopType(int shopType) {
		this.shopType = shopType;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public String getShopPhone() {
		return shopPhone;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setSoldOrders(int soldOrders) {
		this.soldOrders = soldOrders;
	}

	public int getShopId() {
		return shopId;
	}

	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getShopType() {
		return shopType;
	}

	public void setShopDesc(String shopDesc) {
		this.shopDesc = shopDesc;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setRedPaper(int redPaper) {
		this.redPaper = redPaper;
	}

	public String getShopLogo() {
		return shopLogo;
	}

	public void setPromotion(int promotion) {
		this.promotion = promotion;
	}

	public float getBeginFee() {
		return beginFee;
	}

	public void setOutOperate(int outOperate) {
		this.outOperate = outOperate;
	}

	public int getDuration() {
		return duration;
	}

	public void setBargain(int bargain) {
		this.bargain = bargain;
	}

	public int getSoldOrders() {
		return soldOrders;
	}

	public int getDistance() {
		return distance;
	}

	public int getTypeId() {
		return typeId;
	}

	public String getShopDesc() {
		return shopDesc;
	}

	public int getRedPaper() {
		return redPaper;
	}

	public int getPromotion() {
		return promotion;
	}

	public int getOutOperate() {
		return outOperate;
	}

	public ContactInfo getPopularize() {
		return popularize;
	}

	public int getBargain() {
		return bargain;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
