/*
 * Shows the main layout, shows a toast when AppContext reports no network, and passes the back key
 * to BackPressHandler while other keys get default handling.
 */
package com.telvarex.buyer.home.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.AppContext;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.common.BackPressHandler;
import com.telvarex.buyer.common.UiUtils;

public class Main extends BaseActivity {

	private AppContext appContext;

	private BackPressHandler backKeyHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.main);
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		backKeyHandler = new BackPressHandler(this);
		if (!appContext.isNetworkAvailable()) {
			UiUtils.showToast(this, R.string.network_not_connected);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The handler's return value decides whether the back press counts as consumed.
			return backKeyHandler.onKeyDown(keyCode, event);
		}

		return super.onKeyDown(keyCode, event);
	}
}
