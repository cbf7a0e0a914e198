/*
 * Serializable location holder. Latitude and longitude are boxed Doubles that stay null until set,
 * and address can be set but has no getter here.
 */
package com.telvarex.buyer.home.model;

import java.io.Serializable;

public class GeoPoint implements Serializable {
	private String address;
	/**
	 * Unboxing an unset value into a primitive double throws NullPointerException.
	 */
	private Double latitude;
	private Double longitude;

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

}
