/*
 * Lists the user's saved addresses and opens ShopAddressAddActivity in mode 4 to add another.
 * onStart calls loadAddresses each time the screen comes into view, so coming back from the add
 * screen fetches the list again. Results arrive through ShopAddressManagerHandler under request
 * code 15, and refreshList replaces the contents of the list the adapter shares. The adapter is
 * given the same handler.
 */
package com.telvarex.buyer.order.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.api.ApiRequest;
import com.telvarex.buyer.common.LoadingDialog;
import com.telvarex.buyer.order.adapter.AddressManagerAdapter;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class ShopAddressManagerActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView listView;
	private TextView backView;
	private LinearLayout addLayout;

	private ApiRequest apiService = null;
	private LoadingDialog loadingDialog;

	/**
	 * The adapter holds this same list object, so refreshList changes it in place instead of
	 * assigning a new one.
	 */
	private List addresses = new ArrayList();
	private AddressManagerAdapter addressAdapter;

	@SuppressLint("HandlerLeak")
	private Handler handler = new ShopAddressManagerHandler(this);

	/**
	 * Clears before copying, so an empty result empties the screen; userAddresses must not be
	 * null.
	 */
	final void refreshList(List userAddresses) {
		addresses.clear();
		addresses.addAll(userAddresses);
		addressAdapter.notifyDataSetChanged();
	}

	public void initViews() {
		backView = (TextView) findViewById(R.id.lay_back);
		backView.setOnClickListener(this);
		addLayout = (LinearLayout) findViewById(R.id.layout_add);
		addLayout.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.shop_list);

		addressAdapter = new AddressManagerAdapter(this, addresses, handler);
		listView.setAdapter(addressAdapter);
	}

	public void loadAddresses() {
		showLoading();
		apiService.getAddresses(this, handler, 15);
	}

	public void showLoading() {
		// A dialog still up from an earlier load goes before the next one takes the field.
		hideLoading();
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setTip(getString(R.string.loading_shop_address));
		loadingDialog.show();
	}

	/**
	 * Only a showing dialog is cancelled and the field cleared; one that is not showing stays in
	 * the field.
	 */
	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}

	public void closeActivity() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_back:
			closeActivity();
			break;
		case R.id.layout_add:
			TCAgent.onEvent(this, getString(R.string.td_event_add_address_button));
			Intent intent = new Intent(this, ShopAddressAddActivity.class);
			intent.putExtra("addOrEditAddress",
					4);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_address_manager);

		apiService = ApiManager.getInstance();

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Runs on every start, not only the first, so the list is fetched again after returning from
	 * the add screen.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		loadAddresses();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key finishes here; the key still goes on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			closeActivity();
		}

		return super.onKeyDown(keyCode, event);
	}
}
