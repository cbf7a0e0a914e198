/*
 * Ties the shared page's loading dialog to page loads: onPageStarted shows it and onPageFinished
 * hides it, each after the default WebViewClient handling. Because showLoading cancels any open
 * dialog first, a chain of redirects leaves at most one dialog showing.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SharedWebViewClient extends WebViewClient {
	final Personal_SharedActivity activity;

	SharedWebViewClient(Personal_SharedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.activity.hideLoading();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		this.activity.showLoading();
	}

}
