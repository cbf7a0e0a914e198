/*
 * Holds a bind state number, a phone and a user id for passing between screens; every value is
 * stored as given, with no checks, and a null phone is kept.
 */
package com.telvarex.buyer.privateinfo.model;

import java.io.Serializable;

/**
 * Serializable so it can travel in an Intent or Bundle. userId has a setter but no getter here.
 */
public class BindInfo implements Serializable {
    private int bindState;
    private String phone;
    private int userId;
    public int getBindState() {
        return bindState;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getPhone() {
        return phone;
    }

    public void setUserId(int userId){
        this.userId = userId;
    }
}
