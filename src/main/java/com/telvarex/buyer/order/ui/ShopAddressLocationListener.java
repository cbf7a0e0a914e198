/*
 * Turns a Baidu location fix into a reverse-geocode request on the activity's geoCoder. When the
 * fix is null, it shows a failure toast and closes the loading dialog instead. In the success
 * branch the dialog is left open here.
 */
package com.telvarex.buyer.order.ui;

import com.HiLife.higoBuyer.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.telvarex.buyer.common.UiUtils;

public class ShopAddressLocationListener implements BDLocationListener {
	final ShopAddressAddActivity activity;

	public ShopAddressLocationListener(ShopAddressAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			UiUtils.showToast(activity, activity.getResources().getString(R.string.get_address_failure));
			if (activity.loadingDialog != null
				&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
		} else {
			LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
			activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
					.location(point));
		}
	}

	/**
	 * Left empty, so only onReceiveLocation acts.
	 */
	@Override
	public void onReceivePoi(BDLocation location) {
	}

}
