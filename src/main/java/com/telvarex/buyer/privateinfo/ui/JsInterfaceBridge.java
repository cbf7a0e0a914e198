package com.telvarex.buyer.privateinfo.ui;

import android.content.Context;

class JsInterfaceBridge {

	final Personal_SharedActivity activity;
	private final Context context;

	public JsInterfaceBridge(Personal_SharedActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}
}
