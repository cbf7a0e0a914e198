/*
 * Mutable bean filled by setters that store float amounts and time strings exactly as given. Being
 * Serializable, it can travel in an Intent or Bundle. It declares no serialVersionUID, so the
 * default computed id applies.
 */
package com.telvarex.buyer.goods.model;

import java.io.Serializable;

/**
 * Serializable shop promotion: a reduction off an order that reaches the threshold, with its
 * message and its start and end times. The times are write-only here, and the reduction is not
 * checked against the threshold.
 */
public class Promotion implements Serializable {
	/**
	 * Float amounts such as 0.1f are not stored exactly, so sums and comparisons built from them
	 * need a tolerance.
	 */
	private float reduction;
	private String message;
	private String startTime;
	private float threshold;
	private String endTime;
	
	public float getThreshold() {
		return threshold;
	}
	public void setThreshold(float threshold) {
		this.threshold = threshold;
	}
	
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public float getReduction() {
		return reduction;
	}
	public void setReduction(float reduction) {
		this.reduction = reduction;
	}
	

}
