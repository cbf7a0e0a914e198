/*
 * Provides one shared async HTTP client for the app. API calls are posted to a fixed base address,
 * with post appending an action path to it, while direct URL fetches and map place suggestions are
 * plain GETs. Whichever getInstance overload runs first creates the instance.
 */
package com.telvarex.buyer.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.telvarex.buyer.util.Logger;

public class ApiHttpClient extends AsyncHttpClient {
  /**
   * Declared volatile so the double-checked locking in getInstance never exposes a partly built
   * instance to another thread.
   */
  private static volatile ApiHttpClient instance;
  private Context context;
  private static String logTag = "zhangsan";

  private ApiHttpClient() {
    super();
  }

  private ApiHttpClient(Context context) {
    super();
    this.context = context;
  }

  public static ApiHttpClient getInstance() {
    if (instance == null) {
      synchronized (ApiHttpClient.class) {
        if (instance == null) {
          instance = new ApiHttpClient();
          // 30000 ms, so requests time out after 30 seconds.
          instance.setTimeout(30000);
        }
      }
    }
    return instance;
  }

  /**
   * The context is stored only if this overload creates the instance; once one exists, the
   * argument is ignored.
   */
  public static ApiHttpClient getInstance(Context context) {
    if (instance == null) {
      synchronized (ApiHttpClient.class) {
        if (instance == null) {
          instance = new ApiHttpClient(context);
          instance.setTimeout(30000);
        }
      }
    }
    return instance;
  }

  public RequestHandle postToApi(Context context, RequestParams params,
      ResponseHandlerInterface handler) {
    Logger.debug(logTag, "MyHttpClient post");
    // Calls super.post directly, so the override below does not add the base address a second
    // time.
    return super.post(
        context,
        "https://api.shop.example/v1.3/api/index.php",
        params, handler);
  }

  /**
   * Every caller's uri is treated as a suffix. For uri "?x=1", the request goes to the base
   * address followed by "?x=1".
   */
  @Override
  public RequestHandle post(Context context, String uri, RequestParams params,
      ResponseHandlerInterface handler) {
    Logger.debug(logTag, "MyHttpClient post action:" + uri);
    return super.post(
        context,
        "https://api.shop.example/v1.3/api/index.php" + uri,
        params, handler);
  }

  public RequestHandle requestByUrl(Context context, String url, String[] headers,
      ResponseHandlerInterface handler) {
    return super.get(url, handler);
  }

  public RequestHandle searchSuggestion(Context context, RequestParams params,
      ResponseHandlerInterface handler) {
    // Sends a GET to the map service's place suggestion endpoint, with params as the query string.
    return super.get(context, "http://api.map.baidu.com/place/v2/suggestion", params, handler);
  }
}
