// Stand-in for Baidu's geocoder, a map web service not rebuilt here: a reverse geocode asks the
// map host (GET /geocoder/v2/?location=lat,lng&output=json, which the backend stand-in answers
// from the places it knows) with android-async-http, and hands the listener, on the main looper,
// the address and city of the reply; an empty address, or no reply, finds none.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

import org.apache.http.Header;

public final class GeoCoder {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    /** Not in the SDK: the thread pool that the geocoder's requests run on (tests count them). */
    public static void setThreadPool(ExecutorService threadPool) {
        client.setThreadPool(threadPool);
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        String url = "http://api.map.baidu.com/geocoder/v2/?output=json&location="
                + option.location.latitude + "," + option.location.longitude;
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                JsonObject result = JsonParser.parseString(new String(body, StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonObject("result");
                answer(result.get("formatted_address").getAsString(),
                        result.getAsJsonObject("addressComponent").get("city").getAsString());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                answer("", "");
            }
        });
        // Always true, while Baidu's returns false when the request can't be sent.
        return true;
    }

    private void answer(String address, String city) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(address, city);
        if (address.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        if (!destroyed && listener != null) {
            listener.onGetReverseGeoCodeResult(result);
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
