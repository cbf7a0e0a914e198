/*
 * Shows the red-paper usage rules as HTML in a WebView. Each onStart shows a loading dialog and
 * requests the rules under code 202. RedPaperRuleHandler then hides the dialog and either loads
 * the returned HTML into ruleWeb or shows the error text as a toast.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.common.LoadingDialog;

public class RedPaperRuleActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Package-private so RedPaperRuleHandler can load the rule HTML into it.
	 */
	WebView ruleWeb;
	private TextView exitView;

	private LoadingDialog loadingDialog;
	@SuppressLint("HandlerLeak")
	private final Handler handler = new RedPaperRuleHandler(this);

	private void initViews() {
		ruleWeb = (WebView) findViewById(R.id.rule_web);
		exitView = (TextView) findViewById(R.id.iv_exit);
		exitView.setOnClickListener(this);
	}

	public void loadRule() {
		// The dialog goes up before the request, so the handler's hideLoading has one to close.
		this.showLoading();
		ApiManager.getInstance().getRedpaperRule(this, handler,
				202);
	}

	public void showLoading() {
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setTip(getString(R.string.personal_about_rule));
		loadingDialog.show();
	}

	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			this.loadingDialog.cancel();
			// Clearing the field means a repeated hide does nothing until the next showLoading.
			loadingDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_exit:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_redpaper);
		this.initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Loading in onStart rather than onCreate fetches the rules again each time the screen
		// becomes visible.
		this.loadRule();
	}
}
