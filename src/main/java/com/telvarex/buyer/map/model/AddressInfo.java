/*
 * Serializable place record that is passed between screens as an intent extra and written to the
 * address history. The adapters show its title and its city plus street, and the search screen
 * keys history by title.
 */
package com.telvarex.buyer.map.model;

import java.io.Serializable;

/**
 * 查找地点信息
 */
public class AddressInfo implements Serializable {
    private String title;// 地点名称
    private String city;
    private String street;// 地址
    private double latitude;
    private double longitude;

    public String getTitle() {
        return title;
    }

    /**
     * Takes a boxed Double that is unboxed on assignment, so a null argument throws
     * NullPointerException.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCity() {
        return city;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
