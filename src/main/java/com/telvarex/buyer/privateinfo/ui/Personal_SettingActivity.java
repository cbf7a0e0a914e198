/*
 * A settings screen that routes taps to the feedback, agreement, about and service screens and
 * runs the in-app upgrade. The upgrade is a chain of messages through SettingHandler: checkUpdate
 * starts UpdateCheckThread, which stores versionInfo and posts 61 or 62. Message 61 builds the
 * upgrade dialog, whose confirm listener posts 63 when storage is mounted. Message 63 calls
 * downloadApk, which shows downloadDialog and runs ApkDownloadTask, and failures come back as 64.
 * versionInfo, updater, handler and downloadDialog are package-private so these helpers can share
 * them.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.AppContext;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.common.LoadingDialog;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.order.dialog.OrderActionDialog;
import com.telvarex.buyer.setting.widget.CustomDialog;
import com.telvarex.buyer.setting.model.UpdateInfo;
import com.telvarex.buyer.setting.ui.Setting_SoftIntroductionActivity;
import com.telvarex.buyer.setting.ui.Setting_UserAgreementActivity;
import com.telvarex.buyer.setting.update.UpdateChecker;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.concurrent.Executors;

public class Personal_SettingActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout layoutFeedback, layoutAgreement, layoutAbout,
			layoutUpgrade, layoutService;
	private TextView exitView, headView, versionText;
	private Intent intent;
	/**
	 * Created by downloadApk; ApkDownloadTask and SettingHandler's message 64 both dismiss it, so
	 * it must exist before either runs.
	 */
	ProgressDialog downloadDialog;
	private LoadingDialog loadingDialog;
	ImageView upgradeHintDot;
	/**
	 * Written by UpdateCheckThread on its own thread, and read by showUpgradeDialog and
	 * downloadApk after message 61 arrives.
	 */
	UpdateInfo versionInfo;
	UpdateChecker updater;

	private AppContext appContext;

	@SuppressLint("HandlerLeak")
	Handler handler = new SettingHandler(this);

	private void openActivity(Class<?> cls) {
		intent = new Intent(this, cls);
		startActivity(intent);
	}

	private void checkUpdate() {
		// With no network, no thread starts, so no loading dialog is left waiting for a reply.
		if (!AppContext.instance.isNetworkAvailable()) {
			UiUtils.showToast(this, getString(R.string.network_not_connected));
			return;
		}
		// This dialog stays up until SettingHandler dismisses it on message 61 or 62.
		showLoading("检查更新中...");
		new UpdateCheckThread(this).start();
	}

	// 显示版本更新对话框
	final void showUpgradeDialog() {
		// The dialog text is built from these resources plus versionInfo's version and
		// description, with the description on a second line.
		String remindText = this.getResources().getString(
				R.string.personal_upgrade_remind);
		String confirmText = this.getResources().getString(
				R.string.personal_upgrade_now);
		String cancelText = this.getResources().getString(
				R.string.personal_upgrade_later);
		String appName = this.getResources().getString(
				R.string.personal_upgrade_appname);
		String release = this.getResources().getString(
				R.string.personal_upgrade_release);
		String upgradeItem = this.getResources().getString(
				R.string.personal_upgrade_item);

		CustomDialog dialog = new CustomDialog(this);
		dialog.setTitleText(remindText);
		dialog.setMessage(appName + versionInfo.getVersion() + release + "\n"
				+ upgradeItem + versionInfo.getDesc());
		// Both listeners receive the dialog so they can dismiss it themselves.
		dialog.setConfirmButton(confirmText, new UpgradeConfirmListener(this, dialog));
		dialog.setCancelButton(cancelText, new UpgradeCancelListener(this, dialog));
	}

	// 下载新版本的APK文件
	final void downloadApk() {
		// The dialog cannot be cancelled, so the user cannot back out while ApkDownloadTask runs;
		// only ApkDownloadTask or message 64 closes it.
		downloadDialog = new ProgressDialog(this);
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadDialog.setMessage(getString(R.string.personal_upgrade_pleasewait));
		downloadDialog.setCancelable(false);
		downloadDialog.show();
		// The directory is the external storage root plus a subfolder ending in a slash, which
		// ApkDownloadTask joins directly to the file name.
		ApkDownloadTask downloadTask = new ApkDownloadTask(this,
				versionInfo.getUrl(), "Higo-Buyer.apk",
				Environment.getExternalStorageDirectory() + "/Higo/");
		// Each call creates a new cached thread pool to run this single task.
		Executors.newCachedThreadPool().execute(downloadTask);
	}

	public void initViews() {
		layoutFeedback = (RelativeLayout) findViewById(R.id.layout_feedback);
		layoutFeedback.setOnClickListener(this);
		layoutAgreement = (RelativeLayout) findViewById(R.id.layout_agreement);
		layoutAgreement.setOnClickListener(this);
		layoutAbout = (RelativeLayout) findViewById(R.id.layout_about);
		layoutAbout.setOnClickListener(this);
		layoutUpgrade = (RelativeLayout) findViewById(R.id.layout_upgrade);
		layoutUpgrade.setOnClickListener(this);
		layoutService = (RelativeLayout) findViewById(R.id.layout_service);
		layoutService.setOnClickListener(this);

		exitView = (TextView) findViewById(R.id.tv_exit);
		exitView.setOnClickListener(this);
		headView = (TextView) findViewById(R.id.tv_head);

		upgradeHintDot = (ImageView) findViewById(R.id.iv_upgrade_hidepoint);
		versionText = (TextView) findViewById(R.id.tv_version);
		// appContext must be assigned before initViews, as onCreate does, because both text views
		// show the package's versionName.
		versionText.setText(appContext.getPackageInfo().versionName);
		headView.setText("嗨购社区" + appContext.getPackageInfo().versionName);
	}

	public void showLoading(String text) {
		// Each call creates a new dialog and overwrites the field, so dismissLoading can close
		// only the most recent one.
		this.loadingDialog = LoadingDialog.create(this);
		this.loadingDialog.setTip(text);
		this.loadingDialog.show();
	}

	public void dismissLoading() {
		// Does nothing when no dialog is showing; clearing the field makes a second call a no-op.
		if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
			this.loadingDialog.cancel();
			this.loadingDialog = null;
		}
	}

	// 目录不存在时创建
	boolean makeDir(String path) {
		// Returns true when the path already exists, and otherwise the result of creating that
		// single directory; mkdir returns false if the parent directory is missing.
		File file = new File(path);
		if (!file.exists())
			return file.mkdir();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_exit:
			finish();
			break;
		case R.id.layout_feedback:
			// Every branch records an analytics event before acting, even when a network check
			// then stops it.
			TCAgent.onEvent(this, getString(R.string.td_event_feed_back));
			openActivity(Personal_FeedbackActivity.class);
			break;
		case R.id.layout_agreement:
			TCAgent.onEvent(this, getString(R.string.td_event_user_agreement));
			// The agreement and about screens both need the network, so they show a toast instead
			// of opening when it is down.
			if (!AppContext.instance.isNetworkAvailable()) {
				UiUtils.showToast(this,
						getString(R.string.network_not_connected));
				return;
			}
			openActivity(Setting_UserAgreementActivity.class);
			break;
		case R.id.layout_upgrade:
			TCAgent.onEvent(this, getString(R.string.td_event_apk_update));
			checkUpdate();
			break;
		case R.id.layout_about:
			TCAgent.onEvent(this, getString(R.string.td_event_soft_info));
			if (!AppContext.instance.isNetworkAvailable()) {
				UiUtils.showToast(this,
						getString(R.string.network_not_connected));
				return;
			}
			openActivity(Setting_SoftIntroductionActivity.class);
			break;
		case R.id.layout_service:
			OrderActionDialog serviceDialog = new OrderActionDialog(this,
					R.style.dial_theme_dialog, "4000000000",
					11);
			serviceDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_setting);
		appContext = (AppContext) this.getApplicationContext();
		// updater must exist before any upgrade tap reaches UpdateCheckThread or ApkDownloadTask.
		updater = new UpdateChecker(this);
		this.initViews();

	}

}
