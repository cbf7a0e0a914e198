/*
 * Mutable data holder with a getter and setter for each of its seven String fields and no other
 * logic.
 */
package com.telvarex.buyer.home.model;

import java.io.Serializable;

/**
 * Serializable bean of contact strings, used as the popularize in ProductDetail. No format is checked,
 * so any field may be null or free text.
 */
public class ContactInfo implements Serializable {
	/**
	 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
	 * Adding, removing or renaming a field changes it, and previously serialized instances then
	 * fail to deserialize.
	 */
	private String title;
	private String content;
	private String logo;
	private String url;
	/**
	 * msgContent, shareTitle and shareSummary are independent of title and content; setting one
	 * never fills another.
	 */
	private String msgContent;
	private String shareTitle;
	private String shareSummary;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareSummary() {
		return shareSummary;
	}

	public void setShareSummary(String shareSummary) {
		this.shareSummary = shareSummary;
	}

}
