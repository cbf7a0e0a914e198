/*
 * Reply handler for RemoteApi.queryBindState: the whole reply body goes to
 * ResponseParser.getBindInfo, whose result becomes obj on success.
 */
package com.telvarex.buyer.api;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.telvarex.buyer.parser.ResponseParser;

class BindInfoResponseHandler extends BaseCallback {
  final RemoteApi owner;

  BindInfoResponseHandler(RemoteApi owner, Handler handler, int id) {
    super(handler, id);
    this.owner = owner;
  }

  @Override
  protected Object parseJson(JsonObject json) {

    return ResponseParser.getBindInfo(json);
  }
}
