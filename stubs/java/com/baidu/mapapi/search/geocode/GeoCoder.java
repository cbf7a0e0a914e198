// Stand-in for Baidu's geocoder, a map service not rebuilt here: a reverse geocode answers, on
// the main looper, with the address and city that the system properties baidu.address and
// baidu.city give (default 北京市东城区东长安街 and 北京市); an empty baidu.address finds none.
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
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(System.getProperty("baidu.address", "北京市东城区东长安街"),
                System.getProperty("baidu.city", "北京市"));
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
