/*
 * A red paper entry with its id, name, description, usage limit, start and end times, status,
 * amount, type, enabled flag and selected state. The accessors only store and return values:
 * nothing here checks that the end time falls after the start time, that the limit is positive or
 * that the amount is non-negative.
 */
package com.telvarex.buyer.privateinfo.model;

import java.io.Serializable;

/**
 * Serializable red paper entry. Unset fields default to 0 or null, except selectState, which
 * starts at 1. paperType has a setter but no getter here.
 */
public class RedPaper implements Serializable{
	private int id;
	private int selectState = 1;
	/**
	 * Description and name may stay null when never set; getters return them as stored.
	 */
	private String description;
	private String name;
	private int limit;
	/**
	 * Start and end times are kept as the strings given; nothing here parses or compares them.
	 */
	private String startTime;
	private int status;
	private String endTime;
	/**
	 * amount is a float, so fractions are stored with binary rounding. For example, 0.1 is not
	 * exact.
	 */
	private float amount;
	private int paperType;
	/**
	 * An int rather than a boolean, so any number may be stored and read back.
	 */
	private int enable;
	
	public void setAmount(float amount){
		this.amount = amount;
	}
	public void setSelectState(int selectState){
		this.selectState = selectState;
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
	public void setDescription(String description) {
		this.description = description;
	}
	public String getName() {
		return name;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getDescription() {
		return description;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public float getAmount() {
		return amount;
	}
	public void setPaperType(int paperType) {
		this.paperType = paperType;
	}

	public int getLimit() {
		return limit;
	}
	public void setEnable(int enable){this.enable = enable;}
	
	
	public int getSelectState() {
		return selectState;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public int getStatus() {
		return status;
	}
	public int getEnable(){return enable;}
	
}
