/*
 * Describes one product and how much of it is in the cart, and is Serializable so that
 * GoodsDetailActivity can receive it as the "GOODSINFO" intent extra. Besides prices, images and
 * share texts, it tracks stock, a per-order limit and the current quantity. canAddToCart and
 * isLimitReached combine these three values to decide whether one more unit may be added.
 */
package com.telvarex.buyer.goods.model;

import java.io.Serializable;

public class GoodsInfo implements Serializable{
    private String thumbUrl;
    private String imageUrl;
    private String logoUrl;
    private String moreDescUrl;
    private String name;
    private String barCode;
    private String promotionDesc;
    private String unit;
    /**
     * GoodsDetailActivity replaces a zero value with the current price before showing it struck
     * through.
     */
    private float originalPrice;
    private float price;
    /**
     * Number of units in the cart. It starts at 0 and is compared against limit.
     */
    private int quantity = 0;
    /**
     * Maximum units per order. A value of 0 or below means no limit, because isLimitReached then
     * returns false.
     */
    private int limit;
    private String description;
    /**
     * GoodsDetailActivity treats 0 as no promotion, 1 as a discount and 2 as a free combination.
     */
    private int promotionType;
    private int shopId;
    private int goodsId;
    private int stock;
    private String title;
    private String text;
    private String url;
    private String summary;
    
    private boolean hot;
    private boolean purchasable;

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public String getPromotionDesc() {
        return promotionDesc;
    }

    public void setPromotionDesc(String promotionDesc) {
        this.promotionDesc = promotionDesc;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setPurchasable(boolean purchasable) {
        this.purchasable = purchasable;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setMoreDescUrl(String moreDescUrl) {
        this.moreDescUrl = moreDescUrl;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Needs stock left and the limit not yet hit. For example, stock 5, limit 3 and quantity 3
     * gives false, and stock 0 always gives false.
     */
    public boolean canAddToCart() {
        return getStock() > 0 && !isLimitReached();
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getMoreDescUrl() {
        return moreDescUrl;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public float getPrice() {
        return price;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * With limit 2, quantities 2 and above return true. With limit 0, any quantity returns false.
     */
    public boolean isLimitReached() {
        return getLimit() > 0 && getQuantity() >= getLimit();
    }

    public int getQuantity() {
        return quantity;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

}
