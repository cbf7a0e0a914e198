package com.telvarex.buyer.privateinfo.model;

import java.io.Serializable;

/**
 * Serializable user detail entry. Unset fields default to 0 or null, except type, which starts at
 * 1. rank has a setter but no getter here.
 */
public class UserDetail implements Serializable{
	private int id;
	private int type = 1;
	private String code;
	private String name;
	private int count;
	private String description;
	private int status;
	private String imageUrl;
	/**
	 * amount is a float, so fractions are stored with binary rounding. For example, 0.1 is not
	 * exact.
	 */
	private float amount;
	private int rank;
	private int level;
	
	public void setAmount(float amount){
		this.amount = amount;
	}
	public void setType(int type){
		this.type = type;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getCode() {
		return code;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public float getAmount() {
		return amount;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getCount() {
		return count;
	}
	public void setLevel(int level){this.level = level;}
	
	
	public int getType() {
		return type;
	}
	public String getDescription() {
		return description;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public int getStatus() {
		return status;
	}
	public int getLevel(){return level;}
	
}
