package com.telvarex.buyer.home.model;

import com.telvarex.buyer.goods.model.GoodsInfo;

import java.io.Serializable;

/**
 * Plain serializable bean for one goods entry. Fields are null or 0 until set, and no setter
 * validates, so stock, sales, rank, quantity and status accept any int.
 */
public class GoodsItem implements Serializable {
	private String title;

	private int stock;
	/**
	 * The category is a GoodsInfo object rather than a name or ID; if set, it is serialized with
	 * this item, so it must be serializable too.
	 */
	private GoodsInfo category;
	private int sales;
	private String code;
	private int rank;
	private String imageUrl;

	private int quantity;
	private String brand;
	private int status;
	private String description;
	private String unit;
	private String remark;

	public String getTitle() {
		return title;
	}

	public int getStock() {
		return stock;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public void setCategory(GoodsInfo category) {
		this.category = category;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSales(int sales) {
		this.sales = sales;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getSales() {
		return sales;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getRank() {
		return rank;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getCode() {
		return code;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public int getStatus() {
		return status;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getBrand() {
		return brand;
	}

	public String getDescription() {
		return description;
	}

	public String getUnit() {
		return unit;
	}

	public GoodsInfo getCategory() {
		return category;
	}

}
