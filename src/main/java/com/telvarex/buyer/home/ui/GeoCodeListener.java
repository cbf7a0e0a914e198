/*
 * Receives geocoder results for the home fragment. A forward geocode result's coordinates go to
 * ApiManager.requestByLocation along with the fragment's current location, and the reply is routed
 * to the fragment's handler with code 4. A failed forward geocode instead closes the loading
 * dialog and shows a toast. A successful reverse geocode result only stores its city as the
 * fragment's default address.
 */
package com.telvarex.buyer.home.ui;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.util.Logger;

/**
 * 编码地址监听接口
 */
class GeoCodeListener implements OnGetGeoCoderResultListener {
    final MainHomeFragment fragment;

    GeoCodeListener(MainHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            // 编码失败：关闭加载框并提示
            if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                // The dialog is cancelled and the field nulled only while it is showing; a dialog
                // that exists but is hidden stays referenced.
                fragment.loadingDialog.cancel();
                fragment.loadingDialog = null;
            }
            UiUtils.showToast(fragment.app, "\u641c\u7d22\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5....");
            return;
        }
        Logger.debug("yehj", "onGetGeoCodeResult");
        // currentLocation must already be set here, since its latitude and longitude are read with
        // no null check.
        ApiManager.getInstance().requestByLocation(fragment.app, fragment.handler, 4, result.getLocation().latitude,
                result.getLocation().longitude, fragment.currentLocation.getLatitude(), fragment.currentLocation.getLongitude());
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A failed reverse lookup leaves defaultAddress unchanged.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
            return;
        fragment.defaultAddress = result.getAddressDetail().city;
    }
}
