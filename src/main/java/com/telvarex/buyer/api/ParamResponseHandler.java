package com.telvarex.buyer.api;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.telvarex.buyer.parser.ResponseParser;

class ParamResponseHandler extends BaseCallback {
  final RemoteApi owner;
  private final int userType;

  ParamResponseHandler(RemoteApi owner, Handler handler, int id, int userType) {
    super(handler, id);
    this.owner = owner;
    this.userType = userType;
  }

  @Override
  protected Object parseJson(JsonObject json) {
    return ResponseParser.getUserInfo(json, userType);
  }
}
