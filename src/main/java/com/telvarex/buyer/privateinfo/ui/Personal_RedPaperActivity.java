/*
 * Lists the user's red packets and, when opened with switch_redpackets set to 1, hands a packet
 * back to the caller. onCreate reads the intent extras and the saved user id before building the
 * adapter, which receives the switch flag, the current packet id and the pay amount. Each onStart
 * requests the list with handler and code 203. Whatever setRedPaperInfo stored is returned by
 * finishWithResult, which both the exit text and the back key use.
 */
package com.telvarex.buyer.privateinfo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.api.ApiRequest;
import com.telvarex.buyer.common.LoadingDialog;
import com.telvarex.buyer.common.MyRefreshListView;
import com.telvarex.buyer.privateinfo.adapter.RedPaperAdapter;
import com.telvarex.buyer.privateinfo.model.RedPaper;
import com.telvarex.buyer.util.Logger;
import com.telvarex.buyer.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class Personal_RedPaperActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Static, so a value stored by setRedPaperInfo outlives this activity and is returned by later
	 * instances until set again. It starts at 206.
	 */
	private static int defaultRedpaperHandle = 206;
	private int switchRedpackets;
	private int redpacketId;
	private int userId;
	private float payAmount;
	MyRefreshListView redPaperList;
	private RedPaperAdapter redPaperAdapter;
	private LoadingDialog loadingDialog;
	private Intent launchIntent;
	private ApiRequest redPaperService = null;
	private List redPaperData = new ArrayList();
	public Handler handler = new RedPaperHandler(this);
	private String logTag = "tll_Personal_RedPaperActivity";
	public RedPaper redPaperInfo;
	private TextView ruleText;
	private TextView exitText;

	private void openActivity(Class<?> toClass) {
		Intent intent = new Intent(this, toClass);
		startActivity(intent);
	}

	public void initViews() {
		exitText = (TextView) findViewById(R.id.tv_exit);
		exitText.setOnClickListener(this);
		ruleText = (TextView) findViewById(R.id.tv_rule);
		ruleText.setOnClickListener(this);
		redPaperList = (MyRefreshListView) findViewById(R.id.red_list);
		redPaperList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		redPaperList.setOnRefreshListener(new RedPaperRefreshListener(
				this));
		redPaperAdapter = new RedPaperAdapter(this, redPaperData,
        		switchRedpackets,redpacketId,payAmount);
		redPaperList.setAdapter(redPaperAdapter);
	}

	/**
	 * Replaces the whole list, so list must not be null. On an empty result, the list's
	 * showEmptyView() is also called.
	 */
	void updateRedPaperList(List list) {
		redPaperData.clear();
		redPaperData.addAll(list);
		redPaperAdapter.notifyDataSetChanged();
		redPaperList.onRefreshComplete();
		if (redPaperData.isEmpty()) {
			redPaperList.showEmptyView();
		}
	}

	public void setRedPaperInfo(RedPaper paper, int redpaperHandle) {
		redPaperInfo = paper;
		defaultRedpaperHandle = redpaperHandle;
	}

	public void showLoading(String tip) {
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setTip(tip);
		loadingDialog.show();
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}

	 @Override
	 public void onBackPressed() {
		 finishWithResult();
	 	super.onBackPressed();
	 }

	public void loadRedPapers() {
		showLoading(getString(R.string.load_redpaper_date));
		redPaperService.getRedPapers(this, handler, 203, userId, 0);
	}

	public void readIntentExtras() {
		launchIntent = getIntent();
		if (launchIntent != null) {
			// All three default to 0 when absent. They must be read before initViews, because
			// their values are passed to the adapter's constructor there.
			switchRedpackets = launchIntent.getIntExtra("switch_redpackets", 0);
			redpacketId = launchIntent.getIntExtra("switch_redpacket_id", 0);
			payAmount = launchIntent.getFloatExtra("switch_redpackets_pay", 0);
		}
		// Holds 0 when no user id is saved, and is sent to getRedPapers unchanged.
		userId = PrefsUtil.getInt(this, "personal",
				"personal_userid_key", 0);
	}

	// 返回增加返回选项
	public void finishWithResult() {
		Logger.debug(logTag, "fromWhich: " + switchRedpackets);
		// A result is set only in switch mode: result code 4 with extras redPaperInfoReturn, null
		// if setRedPaperInfo was never called, and default_redpaper_handle. Otherwise the activity
		// finishes without setting a result.
		if (switchRedpackets == 1) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("redPaperInfoReturn", redPaperInfo);
			intent.putExtras(bundle);
			intent.putExtra("default_redpaper_handle", defaultRedpaperHandle);
			setResult(4, intent);
			finish();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_exit:
			finishWithResult();
			break;
		case R.id.tv_rule:
			openActivity(RedPaperRuleActivity.class);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_redpaper);
		readIntentExtras();
		// readIntentExtras must come before initViews. redPaperService only needs to be set before
		// onStart calls loadRedPapers.
		initViews();
		redPaperService = ApiManager.getInstance();
	}

	@Override
	public void onStart() {
		super.onStart();
		loadRedPapers();

	}
}
