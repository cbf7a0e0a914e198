package com.telvarex.buyer.privateinfo.model;

import java.io.Serializable;

/**
 * Has setters only. Nothing in this class reads id, count or amount back.
 */
public class UserAmount implements Serializable{
	private int id;
	private int count;
	private float amount;

	public void setId(int id) {
		this.id = id;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}
}
