/*
 * Loads one remote page into a WebView and closes when the exit view is tapped. Subclasses
 * override getPageUrl to show another page.
 */
package com.telvarex.buyer.setting.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.BaseActivity;

/**
 * The user agreement, a page of the server's.
 */
public class Setting_UserAgreementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Called from onCreate, so an override must not depend on anything the subclass sets up later.
     */
    protected String getPageUrl() {
        return "http://api.shop.example/page/agreement";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_web);
        WebView web = (WebView) findViewById(R.id.webview);
        // Setting a plain WebViewClient makes links load inside this WebView instead of leaving
        // the app.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getPageUrl());
        findViewById(R.id.iv_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click finishes the screen, and only iv_exit is registered.
        finish();
    }
}
