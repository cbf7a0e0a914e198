package com.telvarex.buyer.privateinfo.model;

import java.io.Serializable;

/**
 * Serializable so it can travel in an Intent or Bundle. status has a setter but no getter here.
 */
public class UserInfo implements Serializable {
    private int userId;
    private String phone;
    private int status;
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getPhone() {
        return phone;
    }

    public void setStatus(int status){
        this.status = status;
    }
}
