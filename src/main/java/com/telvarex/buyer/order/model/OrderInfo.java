package com.telvarex.buyer.order.model;

/**
 * Minimal order holder carrying only a status and a remark.
 */
public class OrderInfo {
    private int status;
    private String remark;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

}
