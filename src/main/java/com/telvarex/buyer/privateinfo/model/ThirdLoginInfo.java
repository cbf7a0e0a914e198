package com.telvarex.buyer.privateinfo.model;

import java.io.Serializable;

/**
 * Result of a third-party login bind. A hasRedPaper of 1 makes handleBindThirdLoginResult show the
 * dialog before navigating.
 */
public class ThirdLoginInfo implements Serializable{
	private int hasRedPaper;
	private int userId;
	private String phone;
	private String thirdUid;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPhone() {
		return phone;
	}
	
	public void setThirdUid(String thirdUid) {
		this.thirdUid = thirdUid;
	}
	
	public String getThirdUid() {
		return thirdUid;
	}	

	public void setHasRedPaper(int hasRedPaper) {
		this.hasRedPaper = hasRedPaper;
	}

	public int getHasRedPaper() {
		return hasRedPaper;
	}

}
