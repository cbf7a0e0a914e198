package com.telvarex.buyer.order.model;

import java.io.Serializable;

/**
 * One goods line of a cart or an order: the goods, its price and quantity, and its hot mark.
 */
public class OrderGoods implements Serializable {
    private String barCode;
    private String unit;
    private String name;
    private String memo;
    private String normalImage;
    private String imageUrl;
    private int limit;
    private int stock;
    private int promotionType;
    private int quantity;
    private int goodsId;
    private float price;
    private boolean hot;

    /**
     * 获取 barCode 商品条码
     *
     * @return barCode
     */
    public String getBarCode() {
        return barCode;
    }

    /**
     * 设置 barCode 商品条码
     *
     * @param barCode 商品订单编号
     */
    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    /**
     * 获取 unit 商品单位
     *
     * @return unit
     */
    public String getUnit() {
        return unit;
    }

    /**
     * 设置 unit 商品单位
     *
     * @param unit 标签
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * 获取 name 商品名称
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * 设置 name 商品名称
     *
     * @param name 状态文案
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置 memo 商品备注
     *
     * @param memo 备注提示文案
     */
    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * 设置 normalImage 商品大图
     *
     * @param normalImage 标签
     */
    public void setNormalImage(String normalImage) {
        this.normalImage = normalImage;
    }

    /**
     * 获取 imageUrl 商品小图
     *
     * @return imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 设置 imageUrl 商品小图
     *
     * @param imageUrl 商品订单详情链接
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 获取 limit 限购数量
     *
     * @return limit
     */
    public int getLimit() {
        return limit;
    }

    /**
     * 设置 limit 限购数量
     *
     * @param limit 商品总数
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * 获取 stock 商品库存
     *
     * @return stock
     */
    public int getStock() {
        return stock;
    }

    /**
     * 设置 stock 商品库存
     *
     * @param stock 商品待发货数量
     */
    public void setStock(int stock) {
        this.stock = stock;
    }

    /**
     * 获取 promotionType 促销类型
     *
     * @return promotionType
     */
    public int getPromotionType() {
        return promotionType;
    }

    /**
     * 设置 promotionType 促销类型
     *
     * @param promotionType 商品退款数量
     */
    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
    }

    /**
     * 获取 quantity 商品数量
     *
     * @return quantity
     */
    public int getQuantity() {
        return quantity;
    }

    /**
     * 设置 quantity 商品数量
     *
     * @param quantity 商品已收货数量
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * 获取 goodsId 商品ID
     *
     * @return goodsId
     */
    public int getGoodsId() {
        return goodsId;
    }

    /**
     * 设置 goodsId 商品ID
     *
     * @param goodsId 商品已发货数量
     */
    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * 获取 price 商品单价
     *
     * @return price
     */
    public float getPrice() {
        return price;
    }

    /**
     * 设置 price 商品单价
     *
     * @param price 商品配送百分比
     */
    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * 获取 hot 热销标记
     *
     * @return hot
     */
    public boolean isHot() {
        return hot;
    }

    /**
     * 设置 hot 热销标记
     *
     * @param hot 热销标记
     */
    public void setHot(boolean hot) {
        this.hot = hot;
    }

    /**
     * True only once the quantity reaches the limit. A limit of 0 or less is never full.
     * For example, limit 3 with quantity 3 gives true, and limit 0 with quantity 0 gives false.
     */
    public boolean isFull() {
        return getLimit() > 0 && getQuantity() >= getLimit();
    }

    /**
     * True while there is stock and the line is not full. For example, limit 5, quantity 2 and
     * stock 3 gives true. Once the quantity reaches 5 it is false even if stock is still above 0.
     */
    public boolean isPurchasable() {
        return getStock() > 0 && !isFull();
    }
}
