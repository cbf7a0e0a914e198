package com.telvarex.buyer.home.model;

import java.io.Serializable;

/**
 * Serializable product and shop detail. Shop data appears twice: in the flat shopName, shopPhone,
 * shopAddress, shopLogo and shopDesc fields, and in the nested shop. Nothing here keeps them in
 * sync.
 */
public class ProductDetail implements Serializable {
	/** 商品编号 **/
	private int goodsId;

	/** 商品名称 **/
	private String goodsName;

	/** 商品图片地址 **/
	private String goodsImage;

	/** 商品价格 **/
	private float price;

	/** 商品库存 **/
	private int stock;

	/** 销量 **/
	private int sales;

	/** 最小起订量 **/
	private int minOrder;

	/** 最大起订量 **/
	private int maxOrder;

	/** 店铺评论 **/
	private int comments;

	/** 店铺名称 **/
	private String shopName;

	/** 店铺电话 **/
	private String shopPhone;

	/** 店铺地址 **/
	private String shopAddress;

	/** 店铺Logo **/
	private String shopLogo;

	/** 店铺描述 **/
	private String shopDesc;

	/** 店铺评论数 **/
	private int reviewCount;

	/** 店铺浏览量 **/
	private int viewCount;

	/** 店铺点赞数 **/
	private int likeCount;

	/** 店铺分享数 **/
	private int shareCount;

	/** 店铺评分 **/
	private int rating;

	/**
	 * The nested shop contact stays null until setShop is called, independent of the flat shop
	 * fields.
	 */
	private ContactInfo shop;
	private String latitude;
	private String longitude;

	public int getViewCount() {
		return viewCount;
	}

	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}

	public void setShop(ContactInfo shop) {
		this.shop = shop;
	}

	/**
	 * Price is a float, so decimals such as 0.1 are stored approximately, and totals built from it
	 * can be off by small fractions.
	 */
	public void setPrice(float price) {
		this.price = price;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public String getShopLogo() {
		return shopLogo;
	}

	public void setShopDesc(String shopDesc) {
		this.shopDesc = shopDesc;
	}

	/**
	 * Neither order-limit setter checks minOrder against maxOrder or stock; any int is accepted,
	 * including 0 and negatives.
	 */
	public void setMaxOrder(int maxOrder) {
		this.maxOrder = maxOrder;
	}

	public String getShopDesc() {
		return shopDesc;
	}

	public void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public String getShopPhone() {
		return shopPhone;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setSales(int sales) {
		this.sales = sales;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}

	public void setMinOrder(int minOrder) {
		this.minOrder = minOrder;
	}

	public int getMaxOrder() {
		return maxOrder;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setComments(int comments) {
		this.comments = comments;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public String getGoodsImage() {
		return goodsImage;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public float getPrice() {
		return price;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public int getStock() {
		return stock;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	public int getSales() {
		return sales;
	}

	public int getMinOrder() {
		return minOrder;
	}

	public int getComments() {
		return comments;
	}

	public String getShopName() {
		return shopName;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public int getShareCount() {
		return shareCount;
	}

	public int getRating() {
		return rating;
	}

	public ContactInfo getShop() {
		return shop;
	}

	public int getReviewCount() {
		return reviewCount;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
