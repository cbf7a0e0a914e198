/*
 * Shows a web page for either an advertised goods item or a promotion contact taken from the
 * launching intent, and lets the user share it. onCreate sets up the layout, the share SDK and the
 * web view. readIntentData then picks whichever extra is present and loads its URL. The share
 * button lazily builds one ShareActionHandler filled from the selected model, and trackShareEvent
 * reports the chosen platform to TalkingData. Both sharing and tracking check popularizeInfo
 * before advertizeInfo, so the promotion wins when both are set.
 */
package com.telvarex.buyer.home.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.common.WebDownloadListener;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.common.LoadingDialog;
import com.telvarex.buyer.common.ShareActionHandler;
import com.telvarex.buyer.home.model.ContactInfo;
import com.telvarex.buyer.home.model.GoodsItem;
import com.telvarex.buyer.util.Logger;
import com.telvarex.buyer.util.StringUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class CooperationActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Filled from the ADVERTIZE_INFO extra; it stays null when the intent carries POPULARIZE_INFO
	 * instead.
	 */
	private GoodsItem advertizeInfo;
	ContactInfo popularizeInfo;
	private ShareActionHandler shareDialog;
	LoadingDialog loadingDialog;
	/**
	 * A single map reused by every tracked share, so trackShareEvent clears it first; otherwise
	 * labels from an earlier share would be sent with the next event.
	 */
	private Map shareParams = new HashMap();
	private WebView webView;

	private void initViews() {
		findViewById(R.id.share).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		webView.setDownloadListener(new WebDownloadListener(this));
	}

	/**
	 * Maps the platform name to an event id. For example, WechatMoments maps to the weixin
	 * timeline event. Any platform outside this chain leaves id null, and only a non-empty id is
	 * reported. If neither model is set, the map is still cleared but no event is sent.
	 */
	final void trackShareEvent(Platform platform, String label) {
		String platformName = platform.getName();
		String id = null;
		if (WechatMoments.NAME.equals(platformName))
			id = getString(R.string.td_event_share_weixin_timeline);
		else if (Wechat.NAME.equals(platformName))
			id = getString(R.string.td_event_share_weixin);
		else if (QZone.NAME.equals(platformName))
			id = getString(R.string.td_event_share_qq_space);
		else if (QQ.NAME.equals(platformName))
			id = getString(R.string.td_event_share_qq_unit);
		else if (SinaWeibo.NAME.equals(platformName))
			id = getString(R.string.td_event_share_sina_weibo);
		else if (ShortMessage.NAME.equals(platformName))
			id = getString(R.string.td_event_share_sms);

		Logger.debug("jdoe", "eventId: " + id);
		if (!StringUtil.isEmpty(id)) {
			this.shareParams.clear();
			// Promotion shares send fixed string-resource labels, while advert shares send the
			// real shop id and the share text as the labels.
			if (this.popularizeInfo != null) {
				this.shareParams.put(getString(R.string.td_label_share_shop),
						getString(R.string.td_label_share_app));
				this.shareParams.put(getString(R.string.td_label_share_title),
						getString(R.string.td_label_share_popular));
				TCAgent.onEvent(this, id, label, this.shareParams);
			} else if (this.advertizeInfo != null) {
				this.shareParams.put(getString(R.string.td_label_share_shop),
						String.valueOf(this.advertizeInfo.getShopId()));
				String desc = advertizeInfo.getOtherShareContent();
				// SMS shares report the message content as the title label. Every other platform
				// reports the other share content.
				if (ShortMessage.NAME.equals(platformName))
					desc = advertizeInfo.getMsgContent();
				this.shareParams.put(getString(R.string.td_label_share_title),
						desc);
				TCAgent.onEvent(this, id, label, shareParams);
			}
		}
	}

	/**
	 * When both models are set, the promotion is shared; when neither is set, oks is left
	 * unfilled.
	 */
	private void shareContent(OnekeyShare oks) {
		if (popularizeInfo != null) {
			sharePopularize(oks);
		} else if (advertizeInfo != null) {
			shareAdvertize(oks);
		}
	}

	private void loadWebUrl(String webUrl) {
		String loadUrl = webUrl;
		if (!loadUrl.startsWith("http://") && !loadUrl.startsWith("https://")) {
			loadUrl = "http://" + webUrl;
		}
		webView.loadUrl(loadUrl);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webView.setWebChromeClient(new WebChromeClient());
	}

	/**
	 * ADVERTIZE_INFO is checked first, so if both extras are present only the advert is read. With
	 * no bundle or neither extra, nothing is loaded and both models stay null, which leaves the
	 * share content empty.
	 */
	private void readIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.get("ADVERTIZE_INFO") != null) {
				advertizeInfo = (GoodsItem) bundle
						.getSerializable("ADVERTIZE_INFO");
				if (advertizeInfo != null) {
					loadWebUrl(advertizeInfo.getLoadUrl());
				}
			} else if (bundle.get("POPULARIZE_INFO") != null) {
				popularizeInfo = (ContactInfo) bundle
						.getSerializable("POPULARIZE_INFO");
				if (popularizeInfo != null) {
					loadWebUrl(popularizeInfo.getUrl());
				}
			}
		}
	}

	/**
	 * Every link field uses getLoadUrl(), the same value loaded into the web view.
	 */
	private void shareAdvertize(OnekeyShare oks) {
		oks.setTitle(advertizeInfo.getShareTitle());
		oks.setTitleUrl(advertizeInfo.getLoadUrl());
		oks.setText(advertizeInfo.getOtherShareContent() + " " + advertizeInfo.getLoadUrl());
		oks.setImageUrl(this.advertizeInfo.getShareLogo());
		oks.setUrl(this.advertizeInfo.getLoadUrl());
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(this.advertizeInfo.getLoadUrl());
	}

	/**
	 * Built once and then reused. Its content is taken from the models on the first show only, and
	 * a tap while it is already showing returns without calling show again.
	 */
	private void showShareDialog() {
		if (shareDialog == null) {
			shareDialog = new ShareActionHandler();
			shareDialog.disableSSOWhenAuthorize();
			shareDialog.setDialogMode();
			shareDialog.setSilent(true);
			shareContent(shareDialog);
			shareDialog.setShareContentCustomizeCallback(new ShareContentCustomizer(this));
			shareDialog.setActionListener(new CooperationShareListener(this));
		} else if (shareDialog.isShowing()) {
			return;
		}
		shareDialog.show(this);
	}

	/**
	 * Every link field uses getUrl(), the same value loaded into the web view.
	 */
	private void sharePopularize(OnekeyShare oks) {
		oks.setTitle(this.popularizeInfo.getShareTitle());
		oks.setTitleUrl(this.popularizeInfo.getUrl());
		oks.setText(this.popularizeInfo.getShareSummary() + " "
				+ this.popularizeInfo.getUrl());
		Logger.debug("jdoe",
				"share setCommContent logo:"
						+ this.popularizeInfo.getLogo());
		oks.setImageUrl(this.popularizeInfo.getLogo());
		oks.setUrl(this.popularizeInfo.getUrl());
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(this.popularizeInfo.getUrl());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back:
			finish();
			break;
		// Any exception while building or showing the share dialog is printed and swallowed, so a
		// share failure leaves the activity open.
		case R.id.share:
			try {// 分享
				showShareDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cooperation);
		// The share SDK is initialized here, before any share dialog can be built from the share
		// button.
		ShareSDK.initSDK(this);
		loadingDialog = LoadingDialog.create(this);
		webView = (WebView) this.findViewById(R.id.cooperationWeb);
		// webView must be assigned before initViews, which sets its download listener.
		// readIntentData runs last so its URL loads into the configured view.
		webView.setWebViewClient(new CooperationWebViewClient(this));
		initViews();
		readIntentData();
	}
}
