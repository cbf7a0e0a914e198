/*
 * Screen for entering a consignee's name, phone and address, either new or as an edit of one
 * passed in. The launch intent's addOrEditAddress mode sets the title, the prefill and what Save
 * does: modes 3, 4 and 6 add through the API, 5 edits, and 14 returns the fields to the caller
 * with result 101 without a network call. API results arrive at ShopAddressAddHandler. The
 * position button starts a Baidu location client whose fixes go to ShopAddressLocationListener,
 * and reverse-geocode results come back here as the GeoCoder listener to fill the address field.
 */
package com.telvarex.buyer.order.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.telvarex.buyer.AppContext;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.api.ApiRequest;
import com.telvarex.buyer.common.LoadingDialog;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.order.model.Address;
import com.telvarex.buyer.util.StringUtil;

public class ShopAddressAddActivity extends BaseActivity implements
		View.OnClickListener, OnGetGeoCoderResultListener {

	private TextView backView;
	private TextView saveView;
	private TextView titleView;
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText addressEdit;
	private ApiRequest apiService = null;
	private Intent intent;
	/**
	 * Taken from the isdefault extra, 0 when absent; only the edit path sends it, while every add
	 * sends 1.
	 */
	private int isDefault;

	/**
	 * Hold the intent's values after initData, then the trimmed field text once validateInput has
	 * run.
	 */
	String consigneeName, consigneeTel, consigneeAddress;
	/**
	 * From the addOrEditAddress extra, 3 when absent; 3 and 4 take the same add path.
	 */
	private int mode;
	/**
	 * From the addressId extra, 0 when absent; only set on the Address in edit mode.
	 */
	private int addressId;

	/**
	 * One Address object reused by every save, so a value from an earlier save stays unless that
	 * path sets it again.
	 */
	private Address consignee = new Address();
	private AppContext appContext;

	public LocationClient mLocationClient = null;
	/**
	 * Built along with the activity's fields and registered on the client in onCreate.
	 */
	public ShopAddressLocationListener myListener = new ShopAddressLocationListener(this);

	private ImageView mPosition;

	/**
	 * Latest dialog from showLoading; each call makes a new dialog and overwrites this field.
	 */
	LoadingDialog loadingDialog;

	GeoCoder geoCoder = null;

	/**
	 * A client already running is stopped first so each tap starts a fresh request;
	 * mLocationClient must exist, which onCreate makes sure of.
	 */
	private void startLocation() {
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		mLocationClient.start();
	}

	private void showLoading(String tip) {
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setTip(tip);
		loadingDialog.show();
	}

	/**
	 * Must run before initData, which writes the intent's values into these views.
	 */
	public void initViews() {
		backView = (TextView) findViewById(R.id.lay_back);
		backView.setOnClickListener(this);
		saveView = (TextView) findViewById(R.id.tv_save);
		saveView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		mPosition = (ImageView) findViewById(R.id.mPosition);
		mPosition.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.ed_username);
		phoneEdit = (EditText) findViewById(R.id.ed_phone);
		addressEdit = (EditText) findViewById(R.id.ed_address);
	}

	public void initData() {
		intent = getIntent();
		if (intent != null) {
			mode = intent.getIntExtra("addOrEditAddress", 3);
			consigneeName = intent.getStringExtra("consigneeName");
			consigneeTel = intent.getStringExtra("consigneeTel");
			consigneeAddress = intent.getStringExtra("consigneeAddress");
			addressId = intent.getIntExtra("addressId", 0);
			isDefault = intent.getIntExtra("isdefault", 0);

			// Only edit mode prefills, and each field only when its extra is non-empty; the name
			// cursor goes to the end of the text.
			if (mode == 5) {
				if (!StringUtil.isEmpty(consigneeName)) {
					nameEdit.setText(consigneeName);
					nameEdit.setSelection(consigneeName.length());
				}
				if (!StringUtil.isEmpty(consigneeTel)) {
					phoneEdit.setText(consigneeTel);
				}
				if (!StringUtil.isEmpty(consigneeAddress)) {
					addressEdit.setText(consigneeAddress);
				}
				titleView.setText("编辑收货人");
			} else {
				titleView.setText("添加收货人");
			}

		}
	}

	/**
	 * Checks name, then phone, then address, stopping with a toast at the first problem and
	 * storing each trimmed value as it goes. The phone must be exactly 11 characters, so a
	 * 10-character entry fails; its characters are not checked.
	 */
	public boolean validateInput() {
		boolean rt = false;
		consigneeName = nameEdit.getText().toString().trim();
		if (StringUtil.isEmpty(consigneeName)) {
			UiUtils.showToast(this, R.string.input_name_not_null);
			return rt;
		}

		consigneeTel = phoneEdit.getText().toString().trim();
		if (StringUtil.isEmpty(consigneeTel)) {
			UiUtils.showToast(this, R.string.input_telephone_not_null);
			return rt;
		}

		if (consigneeTel.length() != 11) {
			UiUtils.showToast(this, R.string.telephone_input_wrong);
			return rt;
		}

		consigneeAddress = addressEdit.getText().toString().trim();
		if (StringUtil.isEmpty(consigneeAddress)) {
			UiUtils.showToast(this, R.string.input_address_not_null);
			return rt;
		}

		rt = true;

		return rt;
	}

	public void closeActivity() {
		finish();
	}

	/**
	 * Offline gives a toast and no dialog; otherwise the dialog stays up until
	 * onGetReverseGeoCodeResult dismisses it.
	 */
	public void requestAddress() {
		if (!appContext.isNetworkAvailable()) {
			UiUtils.showToast(this, getString(R.string.network_not_connected));
			return;
		}

		showLoading(getString(R.string.loading_address));
		locate();
	}

	public void locate() {
		startLocation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_back:
			closeActivity();
			break;
		case R.id.tv_save:
			if (!validateInput()) {
				return;
			}

			// Both modes add the entry as the default address under request code 16.
			if (mode == 3
					|| mode == 4) {
				showLoading(getString(R.string.loading_save_address));
				consignee.setDefault(1);
				consignee.setConsigneeName(consigneeName);
				consignee.setConsigneeTel(consigneeTel);
				consignee.setAddress(consigneeAddress);
				apiService.addAddress(this, handler,
						16, consignee);
			} else if (mode == 5) {
				showLoading(getString(R.string.loading_save_address));
				consignee.setConsigneeName(consigneeName);
				consignee.setConsigneeTel(consigneeTel);
				consignee.setAddress(consigneeAddress);
				consignee.setAddressId(addressId);
				consignee.setDefault(isDefault);
				apiService.editAddress(this, handler,
						5, consignee);
			} else if (mode == 6) {
				showLoading(getString(R.string.loading_save_address));
				consignee.setDefault(1);
				consignee.setConsigneeName(consigneeName);
				consignee.setConsigneeTel(consigneeTel);
				consignee.setAddress(consigneeAddress);
				apiService.addAddress(this, handler,
						18, consignee);
			} else if (mode == 14) {
				Intent intent = new Intent();
				intent.putExtra("consigneeName", consigneeName);
				intent.putExtra("consigneeTel", consigneeTel);
				intent.putExtra("consigneeAddress", consigneeAddress);
				setResult(101, intent);
				finish();
			}
			break;
		case R.id.mPosition:
			requestAddress();
			break;
		default:
			break;
		}
	}

	/**
	 * Created with the field initializers, before onCreate, and holds a reference to this
	 * activity.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new ShopAddressAddHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_address_add);
		apiService = ApiManager.getInstance();
		appContext = (AppContext) this.getApplication();

		initViews();
		initData();

		// The client is made after initData; GPS is on and coordinates come in Baidu's bd09ll
		// type.
		mLocationClient = new LocationClient(this);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(800);
		mLocationClient.setLocOption(option);

		mLocationClient.registerLocationListener(myListener);

		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
	}

	@Override
	protected void onDestroy() {
		// The geocoder is released and the client stopped, so no callbacks reach the finished
		// activity.
		geoCoder.destroy();
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Null or any error shows a failure toast; either way, a showing loading dialog is closed.
		// Success replaces whatever the address field held.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			UiUtils.showToast(this, getResources().getString(R.string.get_address_failure));
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} else {

			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}

			addressEdit.setText(result.getAddress());
		}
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
