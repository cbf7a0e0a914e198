/*
 * Collects the fields for one API call and packs them into a single "data" form field holding JSON
 * when the HTTP client asks for the body. Callers set the action and add values with putParam.
 * getEntity then merges the app version, device id and OS details with those values, so nothing is
 * serialised until the request is sent.
 */
package com.telvarex.buyer.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.telvarex.buyer.common.AppInfo;
import com.telvarex.buyer.util.Logger;
import com.telvarex.buyer.util.Md5Util;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;

public class ApiRequestParams extends RequestParams {
  private Context context;
  private String action;
  private boolean encrypted = false;
  /**
   * Holds caller values by name. ConcurrentHashMap rejects null keys and values, which is why
   * putParam substitutes "".
   */
  private ConcurrentHashMap extraParams = new ConcurrentHashMap();

  public ApiRequestParams(Context context) {
    super();
    this.context = context;
  }

  /**
   * The action must be set before the request is sent, since ConcurrentHashMap.put throws on a
   * null value; the same holds for each AppInfo value.
   */
  private void addCommonParams(ConcurrentHashMap params) {
    params.put("action", action);
    params.put("appver", AppInfo.getAppVersionName(context));
    params.put("deviceid", AppInfo.getUniqueId(context));
    params.put("os", AppInfo.osName);
    params.put("osver", AppInfo.getOsVersion());
  }

  private void prepareParams() {
    buildRequestData();
  }

  // Wraps the common fields and the caller's params into one JSON "data" field
  private void buildRequestData() {
    if (encrypted) {
      encryptParams();
    } else {
      // Example: for action "login" and putParam("phone", "123"), the result is
      // {"action":"login","appver":…,"deviceid":…,"os":…,"osver":…,"params":{"phone":"123","isbuyer":1}},
      // with key order as Gson walks the maps.
      ConcurrentHashMap requestParams = new ConcurrentHashMap();
      addCommonParams(requestParams);
      // Added to every request, overwriting any caller value under the same key.
      extraParams.put("isbuyer", 1);
      requestParams.put("params", extraParams);
      Gson gson = new Gson();
      urlParams.put("data", gson.toJson(requestParams));
    }
  }

  @SuppressWarnings("rawtypes")
  private void encryptParams() {
    StringBuilder sb = new StringBuilder();
    int index = 0;
    // Joins the current url params as key=value pairs separated by "&", in the map's iteration
    // order. For example, a=1 and b=2 become "a=1&b=2", and the index check keeps a trailing "&"
    // off.
    for (Map.Entry kv : urlParams.entrySet()) {
      sb.append((String) kv.getKey());
      sb.append("=");
      sb.append((String) kv.getValue());
      if (++index < urlParams.size()) {
        sb.append("&");
      }
    }
    Log.d("lisi", "encodeRC5 result:" + sb);
    // All existing params are replaced by one "params" entry holding Md5Util.encode applied to the
    // joined string and a fixed key.
    urlParams.clear();
    urlParams.put("params", Md5Util.encode(sb.toString(),
        "5oiR5piv5LiA5LiqQkFTRTY05Zyo57q/57yW56CBL+ino+eggeeahOWwj+W3peWFt++8jOivt+i/memHjOi+k+WFpeimgeWkhOeQhueahOWtl+espuS4sg=="));
  }

  @Override
  public HttpEntity getEntity(ResponseHandlerInterface responseHandler) throws IOException {
    Logger.debug("lisi", "HttpEntity");
    // Runs on every getEntity call. A repeat call rebuilds "data" from the unchanged fields and
    // overwrites the previous value.
    prepareParams();
    Logger.debug("lisi", "urlParams:" + urlParams.toString());
    return super.getEntity(responseHandler);
  }

  public void setAction(String action) {
    this.action = action;
  }

  public void putParam(String key, Object value) {
    try {
      extraParams.put(key, value == null ? "" : value);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
