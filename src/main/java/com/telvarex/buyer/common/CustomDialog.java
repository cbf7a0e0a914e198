/*
 * Themed Dialog whose package-private constructor lets DialogBuilder in this package create it.
 */
package com.telvarex.buyer.common;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义dialog
 */
public class CustomDialog extends Dialog {
	CustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
