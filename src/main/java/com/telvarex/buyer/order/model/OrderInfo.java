package com.telvarex.buyer.order.model;

/**
 * Minimal order holder carrying only an order id and an order type.
 */
public class OrderInfo {
    private int orderId;
    private String orderType;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderType() {
        return orderType;
    }

}
