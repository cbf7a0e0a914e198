/*
 * Keeps one RemoteApi, built when the class loads, so every caller shares it whichever getter it
 * uses.
 */
package com.telvarex.buyer.api;

/**
 * Hands out the one ApiRequest of the app; the three getters are the same.
 */
public class ApiManager {
  private static final ApiRequest api = new RemoteApi();

  public static ApiRequest getInstance() {
    return api;
  }

  public static ApiRequest getApi() {
    return api;
  }

  public static ApiRequest getRequest() {
    return api;
  }
}
