package com.telvarex.buyer.api;

import android.content.Context;

import com.telvarex.buyer.util.Logger;

public class ApiHttpClient extends com.a.a.a.b {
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
          instance.a(30000);
        }
      }
    }
    return instance;
  }

  public static ApiHttpClient getInstance(Context context) {
    if (instance == null) {
      synchronized (ApiHttpClient.class) {
        if (instance == null) {
          instance = new ApiHttpClient(context);
          instance.a(30000);
        }
      }
    }
    return instance;
  }

  public com.a.a.a.w postToApi(Context context, com.a.a.a.x params,
      com.a.a.a.aa handler) {
    Logger.debug(logTag, "MyHttpClient post");
    return super.a(
        context,
        "https://api.shop.example/v1.3/api/index.php",
        params, handler);
  }

  @Override
  public com.a.a.a.w a(Context context, String uri, com.a.a.a.x params,
      com.a.a.a.aa handler) {
    Logger.debug(logTag, "MyHttpClient post action:" + uri);
    return super.a(
        context,
        "https://api.shop.example/v1.3/api/index.php" + uri,
        params, handler);
  }

  public com.a.a.a.w requestByUrl(Context context, String url, String[] headers,
      com.a.a.a.aa handler) {
    return super.a(url, handler);
  }

  public com.a.a.a.w searchSuggestion(Context context, com.a.a.a.x params,
      com.a.a.a.aa handler) {
    return super.b(context, "http://api.map.baidu.com/place/v2/suggestion", params, handler);
  }
}
