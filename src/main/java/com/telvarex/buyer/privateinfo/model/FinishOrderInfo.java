/*
 * Three values about a finished order, stored as given with no checks; being Serializable, all of
 * them are written out with the object.
 */
package com.telvarex.buyer.privateinfo.model;

import java.io.Serializable;

/**
 * Has setters only. Nothing in this class reads hasRedPaper, redPaperGroupId or amount back.
 */
public class FinishOrderInfo implements Serializable{
	private int hasRedPaper;
	private int redPaperGroupId;
	private float amount;

	public void setHasRedPaper(int hasRedPaper) {
		this.hasRedPaper = hasRedPaper;
	}

	public void setRedPaperGroupId(int redPaperGroupId) {
		this.redPaperGroupId = redPaperGroupId;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}
}
