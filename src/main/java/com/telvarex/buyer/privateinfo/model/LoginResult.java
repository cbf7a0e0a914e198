package com.telvarex.buyer.privateinfo.model;

import java.io.Serializable;

/**
 * Login response. resultFlag 1 makes handlePhoneLoginResult show the dialog before navigating.
 */
public class LoginResult implements Serializable{
	/**
	 * There is no setter, so point stays 0 unless it is filled by deserialization.
	 */
	private int point;
	private String password;
	private int resultFlag;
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

	public void setResultFlag(int resultFlag){
		this.resultFlag = resultFlag;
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
	
	public int getResultFlag() {
		return resultFlag;
	}	

}
