// Stand-in for Baidu's geocoder, a map service not rebuilt here: a reverse geocode answers, on
// the main looper, with the address and city that the system properties baidu.address and
// baidu.city give (default 广东省深圳市南山区 and 深圳市); an empty baidu.address finds none.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public final class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(System.getProperty("baidu.address", "广东省深圳市南山区"),
                System.getProperty("baidu.city", "深圳市"));
        if (result.getAddress().isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        handler.post(() -> listener.onGetReverseGeoCodeResult(result));
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
