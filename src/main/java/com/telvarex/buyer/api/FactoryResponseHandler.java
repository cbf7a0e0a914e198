package com.telvarex.buyer.api;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.telvarex.buyer.parser.UserParser;

class FactoryResponseHandler extends BaseCallback {
  final RemoteApi owner;

  FactoryResponseHandler(RemoteApi owner, Handler handler, int id) {
    super(handler, id);
    this.owner = owner;
  }

  @Override
  protected Object parseJson(JsonObject json) {
    return UserParser.getInstance().parseUser(json);
  }
}
