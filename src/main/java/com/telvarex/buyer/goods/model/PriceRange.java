package com.telvarex.buyer.goods.model;

import java.io.Serializable;

/**
 * Serializable price band with bounds, currency, name and code. Name and code are write-only here,
 * and min is not checked against max.
 */
public class PriceRange implements Serializable {
	private float maxPrice;
	private String currency;
	private String name;
	private float minPrice;
	private String code;
	
	public float getMinPrice() {
		return minPrice;
	}
	public void setMinPrice(float minPrice) {
		this.minPrice = minPrice;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public float getMaxPrice() {
		return maxPrice;
	}
	public void setMaxPrice(float maxPrice) {
		this.maxPrice = maxPrice;
	}
	

}
