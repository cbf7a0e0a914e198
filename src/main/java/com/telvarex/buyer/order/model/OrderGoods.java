package com.telvarex.buyer.order.model;

import java.io.Serializable;

/**
 * One goods line within an order, with its delivery counts and list selection state.
 */
public class OrderGoods implements Serializable {
    private String orderNo;
    private String tag;
    private String statusText;
    private String hint;
    private String label;
    private String detailUrl;
    private int targetCount;
    private int pendingCount;
    private int refundCount;
    private int receivedCount;
    private int shippedCount;
    private float ratio;
    private boolean selected;

    /**
     * 获取 orderNo 商品订单编号
     *
     * @return orderNo
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * 设置 orderNo 商品订单编号
     *
     * @param orderNo 商品订单编号
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 获取 tag 标签
     *
     * @return tag
     */
    public String getTag() {
        return tag;
    }

    /**
     * 设置 tag 标签
     *
     * @param tag 标签
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 获取 statusText 状态文案
     *
     * @return statusText
     */
    public String getStatusText() {
        return statusText;
    }

    /**
     * 设置 statusText 状态文案
     *
     * @param statusText 状态文案
     */
    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    /**
     * 设置 hint 备注提示文案
     *
     * @param hint 备注提示文案
     */
    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * 设置 label 标签
     *
     * @param label 标签
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 获取 detailUrl 商品订单详情链接
     *
     * @return detailUrl
     */
    public String getDetailUrl() {
        return detailUrl;
    }

    /**
     * 设置 detailUrl 商品订单详情链接
     *
     * @param detailUrl 商品订单详情链接
     */
    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    /**
     * 获取 targetCount 商品总数
     *
     * @return targetCount
     */
    public int getTargetCount() {
        return targetCount;
    }

    /**
     * 设置 targetCount 商品总数
     *
     * @param targetCount 商品总数
     */
    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }

    /**
     * 获取 pendingCount 商品待发货数量
     *
     * @return pendingCount
     */
    public int getPendingCount() {
        return pendingCount;
    }

    /**
     * 设置 pendingCount 商品待发货数量
     *
     * @param pendingCount 商品待发货数量
     */
    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    /**
     * 获取 refundCount 商品退款数量
     *
     * @return refundCount
     */
    public int getRefundCount() {
        return refundCount;
    }

    /**
     * 设置 refundCount 商品退款数量
     *
     * @param refundCount 商品退款数量
     */
    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    /**
     * 获取 receivedCount 商品已收货数量
     *
     * @return receivedCount
     */
    public int getReceivedCount() {
        return receivedCount;
    }

    /**
     * 设置 receivedCount 商品已收货数量
     *
     * @param receivedCount 商品已收货数量
     */
    public void setReceivedCount(int receivedCount) {
        this.receivedCount = receivedCount;
    }

    /**
     * 获取 shippedCount 商品已发货数量
     *
     * @return shippedCount
     */
    public int getShippedCount() {
        return shippedCount;
    }

    /**
     * 设置 shippedCount 商品已发货数量
     *
     * @param shippedCount 商品已发货数量
     */
    public void setShippedCount(int shippedCount) {
        this.shippedCount = shippedCount;
    }

    /**
     * 获取 ratio 商品配送百分比
     *
     * @return ratio
     */
    public float getRatio() {
        return ratio;
    }

    /**
     * 设置 ratio 商品配送百分比
     *
     * @param ratio 商品配送百分比
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * 获取 selected 选中状态
     *
     * @return selected
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * 设置 selected 选中状态
     *
     * @param selected 选中状态
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * True only once the received count reaches the target. A target of 0 or less is never full.
     * For example, target 3 with 3 received gives true, and target 0 with 0 received gives false.
     */
    public boolean isFull() {
        return getTargetCount() > 0 && getReceivedCount() >= getTargetCount();
    }

    /**
     * True while items are pending and the line is not full. For example, target 5, received 2 and
     * pending 3 gives true. Once received reaches 5 it is false even if pending is still above 0.
     * Shipped and refund counts play no part.
     */
    public boolean isPartial() {
        return getPendingCount() > 0 && !isFull();
    }
}
