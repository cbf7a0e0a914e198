/*
 * Reply handler for RemoteApi.getRedpaperRule; obj is whatever ResponseParser.getFirstResultValue
 * extracts from the whole reply body.
 */
package com.telvarex.buyer.api;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.telvarex.buyer.parser.ResponseParser;

class RedpaperRuleResponseHandler extends BaseCallback {
  final RemoteApi owner;

  RedpaperRuleResponseHandler(RemoteApi owner, Handler handler, int id) {
    super(handler, id);
    this.owner = owner;
  }

  @Override
  protected Object parseJson(JsonObject json) {
    return ResponseParser.getFirstResultValue(json);
  }
}
