/*
 * Callback that receives the dialog whose confirm button was clicked.
 */
package com.telvarex.buyer.common;

public interface DialogConfirmListener {
	
	public void onConfirm(CustomDialog dialog);
	
}
