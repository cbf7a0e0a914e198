/*
 * A Serializable login response that LoginNavigator copies into the personal preferences; its
 * password is replaced by the encrypted typed password before saving.
 */
package com.telvarex.buyer.privateinfo.model;

import java.io.Serializable;

/**
 * Login response. hasRedPaper 1 makes handlePhoneLoginResult show the dialog before navigating.
 */
public class LoginResult implements Serializable{
	/**
	 * The point is saved by the phone and auto-login paths, never by the third-party saves.
	 */
	private int point;
	private String password;
	private int hasRedPaper;
	/**
	 * Written to personal_userid_key, which LoginHelper.getUserId reads back with 0 as the
	 * default.
	 */
	private int userId;
	private String thirdUid;
	private String phone;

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

	public void setHasRedPaper(int hasRedPaper){
		this.hasRedPaper = hasRedPaper;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}
	
	public void setThirdUid(String thirdUid) {
		this.thirdUid = thirdUid;
	}

	public int getPoint() {
		return point;
	}
	
	public String getThirdUid() {
		return thirdUid;
	}
	
	public int getHasRedPaper() {
		return hasRedPaper;
	}	

}
