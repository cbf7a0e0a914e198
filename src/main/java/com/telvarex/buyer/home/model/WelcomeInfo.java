/*
 * Immutable value set once in the constructor. The picture URL and both dates stay plain strings,
 * with no parsing and no check that start comes before end.
 */
package com.telvarex.buyer.home.model;

/**
 * The welcome picture the server offers and the days ("yyyy-MM-dd") it is shown.
 */
public class WelcomeInfo {
	private String imageUrl;
	private String startDate;
	private String endDate;

	public WelcomeInfo(String imageUrl, String startDate, String endDate) {
		this.imageUrl = imageUrl;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}
}
