/*
 * Serializable shipping-address record holding the consignee name and phone, the address text, an
 * id, a sort index and an int default flag. SelectAddressListener writes 1 to that flag for the
 * chosen address and 0 for all others.
 */
package com.telvarex.buyer.order.model;

import java.io.Serializable;

public class Address implements Serializable {
    private String consigneeName;//收货人姓名
    private String consigneeTel;//收获人电话
    private String address;//收获地址
    private int sortIndex;
    private int addressId;
    /**
     * Int flag rather than a boolean: 1 marks the default and 0 any other address, though any int
     * is stored as given.
     */
    private int isDefault;

    public int getSortIndex() {
        return sortIndex;
    }


    /*地址ID==============================*/

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }


    /*收货人姓名=========================*/
    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public int getAddressId() {
        return addressId;
    }

    /**
     * Writes the same int flag that isDefault() reads back.
     */
    public void setDefault(int aDefault) {
        isDefault = aDefault;
    }
   /*收获地址=================================*/


    public void setAddress(String address) {
        this.address = address;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

   /*收货人电话==========================*/

    public void setConsigneeTel(String consigneeTel) {
        this.consigneeTel = consigneeTel;
    }

    public String getAddress() {
        return address;
    }


    public String getConsigneeTel() {
        return consigneeTel;
    }


    /**
     * Returns the raw int flag despite the boolean-style name, so callers must compare it with 1.
     */
    public int isDefault() {
        return isDefault;
    }


}
