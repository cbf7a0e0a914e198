/*
 * Sends a red paper whose type, amount and group id arrive from the shared page, then shares the
 * resulting link. loadIntentData fills the amount views and reads the stored user id. The send
 * button runs validateInput, and only a count from 1 to 100 sends the API request under code 503.
 * SendRedHandler receives the reply, stores it in redpaper and calls showShareDialog, which builds
 * the share dialog once and refills it from redpaper on each show.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.common.ShareActionHandler;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.home.model.ContactInfo;
import com.telvarex.buyer.util.PrefsUtil;
import com.telvarex.buyer.util.StringUtil;

public class Personal_SendRedActivity extends BaseActivity implements
		View.OnClickListener {

	private String tag = "tll_Personal_SendRedActivity";
	private TextView exitView, sendButton;
	TextView moneyView, totalMoneyView;
	private EditText countEdit, messageEdit;
	private String amountText, countInput, message;

	/**
	 * Set by SendRedHandler from a successful 503 reply; fillShareContent and SendRedShareCallback
	 * both read it, so the share dialog must not be shown before it is set.
	 */
	ContactInfo redpaper;
	private Intent intent;
	/**
	 * Comes from the intent and defaults to 0 when the extra is absent, which fails the >= 1 check
	 * in loadIntentData.
	 */
	float amountValue;
	private int count, redpaperType, groupId, userId;

	private ShareActionHandler shareDialog;

	private Handler mHandler = new SendRedHandler(this);

	private TextWatcher countWatcher = new SendRedTextWatcher(this);

	// 填充分享内容
	private void fillShareContent(OnekeyShare oks) {
		// Every platform gets this base content; SendRedShareCallback then overrides the text for
		// SMS or the title for WeChat Moments.
		oks.setTitle(this.redpaper.getShareTitle());
		oks.setTitleUrl(this.redpaper.getUrl());
		oks.setText(""+this.redpaper.getShareSummary()+" "+ this.redpaper.getUrl());
		oks.setImageUrl(this.redpaper.getLogo());
		oks.setUrl(this.redpaper.getUrl());
		oks.setSite(this.getString(R.string.app_name));
		oks.setSiteUrl(this.redpaper.getUrl());
	}

	/**
	 * Creates and configures the share handler on first use and reuses it afterwards; a call made
	 * while it is still showing returns without refilling or reshowing it.
	 */
	final void showShareDialog() {
		if (this.shareDialog == null) {
			this.shareDialog = new ShareActionHandler();
			this.shareDialog.disableSSOWhenAuthorize();
			this.shareDialog.setDialogMode();
			this.shareDialog.setSilent(true);

			this.shareDialog
					.setShareContentCustomizeCallback(new SendRedShareCallback(this));
			this.shareDialog.setActionListener(new SendRedShareListener(this));
		} else if (this.shareDialog.isShowing()) {
			return;
		}
		// Content is refilled on every show, so a redpaper from a later send replaces the earlier
		// link.
		fillShareContent(this.shareDialog);
		this.shareDialog.show(this);
	}

	public void initViews() {
		exitView = (TextView) findViewById(R.id.tv_exit);
		exitView.setOnClickListener(this);

		sendButton = (TextView) findViewById(R.id.tv_send_redpaper);
		sendButton.setOnClickListener(this);

		moneyView = (TextView) findViewById(R.id.tv_money);
		totalMoneyView = (TextView) findViewById(R.id.tv_total_money);

		countEdit = (EditText) findViewById(R.id.et_amout);
		countEdit.addTextChangedListener(countWatcher);

		messageEdit = (EditText) findViewById(R.id.et_message);
	}

	public void loadIntentData() {
		intent = this.getIntent();
		if (intent != null) {
			redpaperType = intent.getIntExtra("sharedRedpaperType", 0);
			amountValue = intent.getFloatExtra("sharedRedpaperAmount", 0);
			groupId = intent.getIntExtra("sharedRedpaperGroupId", 0);
			// Amounts below 1, including the 0 default, skip the display update, and NaN or
			// positive infinity also fail this range. For example, 0.5 leaves both views as laid
			// out, while 5.0 is shown through both format strings.
			if (amountValue >= 1 && amountValue <= Float.MAX_VALUE) {
				amountText = String.valueOf(amountValue);
				if (!StringUtil.isEmpty(amountText)) {
					moneyView
							.setText(String.format(
									getResources()
											.getString(R.string.redpaper_price),
									amountValue));
					totalMoneyView.setText(String.format(getResources()
							.getString(R.string.order_price), amountValue));
				}
			}
		}
		// Read from shared preferences, falling back to 0 when nothing is stored.
		userId = PrefsUtil.getInt(this, "personal",
				"personal_userid_key", 0);
	}

	public void sendRedpaper() {
		// The request goes out only after validateInput has set count and message; 503 is the code
		// SendRedHandler matches on.
		if (validateInput()) {
			ApiManager.getInstance().sendRedpaper(this, mHandler,
					503,
					userId, count, amountValue, 0,
					message, redpaperType, groupId);
		}
	}

	/**
	 * Returns true only for a count from 1 to 100. On success it also fills message, using the
	 * default hint text when the field is blank.
	 */
	public boolean validateInput() {
		countInput = countEdit.getText().toString().trim();
		if (!StringUtil.isEmpty(countInput)) {
			// Input such as "2.5", or a number beyond int range, makes parseInt throw, and this
			// method does not catch it.
			count = Integer.parseInt(countInput);
			// For example, 0 or 101 shows the range toast and returns false.
			if (count > 0 && count <= 100) {
				message = messageEdit.getText().toString().trim();
				if (StringUtil.isEmpty(message)) {
					message = getString(R.string.send_redpaper_hint);
				}
				return true;
			} else {
				UiUtils.showToast(this,
						getString(R.string.send_redpaper_toast));
			}
		} else {
			UiUtils.showToast(this,
					getString(R.string.send_redpaper_input_null));
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_exit:
			finish();
			break;

		case R.id.tv_send_redpaper:
			sendRedpaper();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_sendred);
		// The SDK is initialised in onCreate, before any reply can reach showShareDialog.
		ShareSDK.initSDK(this);
		// Views are bound before loadIntentData because it writes into moneyView and
		// totalMoneyView.
		this.initViews();
		this.loadIntentData();

	}

}
