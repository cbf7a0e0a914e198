/*
 * Ties the activity's loading dialog to page loads, showing it when a page starts and dismissing
 * it when that page finishes.
 */
package com.telvarex.buyer.home.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// 自定义WebViewClient
class CooperationWebViewClient extends WebViewClient {
	/**
	 * Its loadingDialog must already exist before the WebView starts loading, since both callbacks
	 * use it without a null check.
	 */
	final CooperationActivity activity;

	CooperationWebViewClient(CooperationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// 隐藏对话框
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// 显示对话框
		activity.loadingDialog.show();
	}

}
