/*
 * Reply handler for RemoteApi.bindThirdPhone: it keeps the request's bind flag and passes it, with
 * the whole body, to ResponseParser.getUserInfo.
 */
package com.telvarex.buyer.api;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.telvarex.buyer.parser.ResponseParser;

class BindPhoneResponseHandler extends BaseCallback {
  final RemoteApi owner;
  private final int bind;

  BindPhoneResponseHandler(RemoteApi owner, Handler handler, int id, int bind) {
    super(handler, id);
    this.owner = owner;
    this.bind = bind;
  }

  @Override
  protected Object parseJson(JsonObject json) {
    return ResponseParser.getUserInfo(json, bind);
  }
}
