/*
 * Hosts the red-paper web page in a WebView. onCreate binds the views and wires
 * SharedWebViewClient to show and hide a loading dialog around each page load. loadDefaultPage
 * then builds the page address, and loadPage enables JavaScript and registers JsInterfaceBridge as
 * the "android" object, through which the page opens the send screen.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.common.WebDownloadListener;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.common.LoadingDialog;

public class Personal_SharedActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView exitView;
	private WebView webView;
	private LoadingDialog loadingDialog;
	

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void loadPage(String pageUrl) {
		if (!pageUrl.startsWith("http://") && !pageUrl.startsWith("https://")) { // 网址缺少协议头时补上https://
			pageUrl = "https://" + pageUrl;
		}
		// JavaScript and the bridge are set up before loadUrl, so the page can call
		// android.sendRedpaper as soon as its scripts run.
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.setWebChromeClient(new WebChromeClient());
		this.webView.addJavascriptInterface(new JsInterfaceBridge(this, this), "android");
		this.webView.loadUrl(pageUrl);
	}

	public void initViews() {
		exitView = (TextView) findViewById(R.id.tv_exit);
		exitView.setOnClickListener(this);

		webView = (WebView) this.findViewById(R.id.sharedWeb);
		webView.setWebViewClient(new SharedWebViewClient(this));
		webView.setDownloadListener(new WebDownloadListener(this));
	}

	public void loadDefaultPage() {
		// The setting shared.host names the page's server (default: its LAN address).
		this.loadPage("https://" + System.getProperty("shared.host", "192.168.1.68")
				+ "/hilife/active/redpaper/set.php");
	}
	
	public void showLoading() {
		// Any open dialog is cancelled first, so repeated page starts, as with redirects, do not
		// stack dialogs.
		hideLoading();
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setTip(getString(R.string.load_history_shop));
		loadingDialog.show();
	}
	
	public void hideLoading() {
		// The field is kept after cancel and is replaced only by the next showLoading.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			this.loadingDialog.cancel();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_exit:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_shared);
		// The dialog created here is replaced by showLoading when the first page starts loading.
		loadingDialog = LoadingDialog.create(this);
		this.initViews();
		this.loadDefaultPage();
	}

}
