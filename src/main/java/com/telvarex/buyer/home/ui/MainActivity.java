/*
 * Hosts three tab fragments under a radio-button bar. Taps switch the fragment through
 * switchFragment and then update which radio is checked. onCreate builds views and fragments,
 * showing tab 0, then initializes JPush and restores the alias. It creates the back-key handler
 * and UpdateChecker, registers a receiver for two broadcast actions, and starts the update-check
 * thread. The receiver makes the order-tab dot visible on PUSH_NOTIFICATION and the personal-tab
 * dot visible on UPGRADE_NOTIFICATION. It is unregistered in onDestroy.
 */
package com.telvarex.buyer.home.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.AppContext;
import com.telvarex.buyer.common.BackPressHandler;
import com.telvarex.buyer.order.ui.MainOrderFragment;
import com.telvarex.buyer.privateinfo.ui.MainPersonalFragment;
import com.telvarex.buyer.setting.update.UpdateChecker;
import com.telvarex.buyer.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Three tabs: 0 home, 1 order, 2 personal. That index order must match tabFragments, tabIds,
 * updateTabState and onClick.
 */
public class MainActivity extends PagingFragmentActivity implements
		View.OnClickListener{

	private AppContext appContext;

	private BackPressHandler backKeyHandler;

	private RelativeLayout mainLayout;

	private MainHomeFragment homeFragment;
	private MainOrderFragment orderFragment;
	private MainPersonalFragment personalFragment;

	private RadioButton homeRadio;
	private RadioButton orderRadio;
	private RadioButton moreRadio;

	private boolean firstFocus = true;

	private List tabFragments;

	private List tabIds;

	private final long exitIntervalMs = 2000;

	private JpushReceiver jpushReceiver;
	/**
	 * Package-visible so JpushReceiver can change their visibility.
	 */
	ImageView orderPoint;
	ImageView personalPoint;

	UpdateChecker updateChecker;

	private void initViews() {
		mainLayout = (RelativeLayout) findViewById(R.id.rl_mainactivity_main);
		homeRadio = (RadioButton) findViewById(R.id.rb_mainactivity_home);
		orderRadio = (RadioButton) findViewById(R.id.rb_mainactivity_order);
		moreRadio = (RadioButton) findViewById(R.id.rb_mainactivity_more);
		orderPoint = (ImageView) this.findViewById(R.id.order_point);
		personalPoint = (ImageView) findViewById(R.id.personal_point);
		homeRadio.setOnClickListener(this);
		orderRadio.setOnClickListener(this);
		moreRadio.setOnClickListener(this);
		// Runs last because initFragments ends with updateTabState, which needs the radio buttons
		// assigned above.
		initFragments();
	}

	private void initFragments() {
		orderFragment = new MainOrderFragment();
		homeFragment = new MainHomeFragment();

		personalFragment = new MainPersonalFragment();
		tabFragments = new ArrayList();
		tabFragments.add(homeFragment);
		tabFragments.add(orderFragment);
		tabFragments.add(personalFragment);

		tabIds = new ArrayList();
		// The container ids pair with tabFragments by list position.
		tabIds.add(R.id.rl_mainactivity_home);
		tabIds.add(R.id.rl_mainactivity_order);
		tabIds.add(R.id.rl_mainactivity_personal);

		// Fragments and container ids are both registered before showFragment(0) selects by index.
		setFragments(tabFragments);

		setContainerIds(tabIds);

		showFragment(0);

		updateTabState();
	}

	/**
	 * Indexes 0 to 2 leave exactly one radio checked; any other index changes nothing.
	 */
	private void updateTabState() {
		switch (getCurrentIndex()) {
		case 0:
			homeRadio.setChecked(true);
			orderRadio.setChecked(false);
			moreRadio.setChecked(false);
			break;
		case 1:
			orderRadio.setChecked(true);
			homeRadio.setChecked(false);
			moreRadio.setChecked(false);
			break;
		case 2:
			Logger.debug("asmith", "rb_mainactivity_personal");
			moreRadio.setChecked(true);
			homeRadio.setChecked(false);
			orderRadio.setChecked(false);
			break;
		}
	}

	private void initJPush() {
		JPushInterface.init(getApplicationContext());
	}

	private void checkUpdate() {
		new UpgradeCheckThread(this).start();
	}

	private void registerPushReceiver() {
		jpushReceiver = new JpushReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("PUSH_NOTIFICATION");
		intentFilter.addAction("UPGRADE_NOTIFICATION");
		// Registered at runtime, which is why onDestroy unregisters it.
		registerReceiver(jpushReceiver, intentFilter);
	}

	/**
	 * Public so a tab can be switched from code. For example, setCurrentIndex(2) shows the
	 * personal fragment and checks moreRadio.
	 */
	public void setCurrentIndex(int index) {
		Logger.debug("asmith", "changeFragmentIndex==" + index);
		switchFragment(index);
		updateTabState();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.rb_mainactivity_home:
			setCurrentIndex(0);
			break;
		case R.id.rb_mainactivity_order:
			setCurrentIndex(1);
			break;
		case R.id.rb_mainactivity_more:
			setCurrentIndex(2);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		appContext = (AppContext) getApplication();
		initViews();
		initJPush();
		appContext.restoreAlias();
		backKeyHandler = new BackPressHandler(this);
		// updateChecker exists before the update thread starts, since that thread is given this
		// activity.
		updateChecker = new UpdateChecker(this);
		registerPushReceiver();
		checkUpdate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the case where onCreate stopped before registerPushReceiver.
		if (jpushReceiver != null) {
			unregisterReceiver(jpushReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.debug(Main.class.getSimpleName(), "main onkeyDown");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return backKeyHandler.onKeyDown(keyCode, event);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.debug("asmith", "buyer==MainActivity==onResume()");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (firstFocus) {
			firstFocus = false;
		}
	}

	public static class JpushReceiver extends BroadcastReceiver {
		final MainActivity activity;

		@Override
		public void onReceive(Context context, Intent intent) {
			// The two checks are independent, and the receiver only ever makes a dot visible,
			// never hides one.
			if (intent.getAction().equals("PUSH_NOTIFICATION"))
				activity.orderPoint.setVisibility(View.VISIBLE);
			if (intent.getAction().equals("UPGRADE_NOTIFICATION"))
				activity.personalPoint.setVisibility(View.VISIBLE);
		}

		/**
		 * Keeps a reference to the activity and changes its views, so it must not outlive the
		 * activity; onDestroy unregisters it.
		 */
		public JpushReceiver(MainActivity mainactivity) {
			super();
			activity = mainactivity;
		}
	}
}
