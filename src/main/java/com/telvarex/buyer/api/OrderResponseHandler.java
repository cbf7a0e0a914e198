/*
 * Response callback that returns, from parseJson, the order that OrderParser.parseOrder builds
 * from the JSON reply.
 */
package com.telvarex.buyer.api;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.telvarex.buyer.parser.OrderParser;

class OrderResponseHandler extends BaseCallback {
  final RemoteApi owner;

  OrderResponseHandler(RemoteApi owner, Handler handler, int id) {
    super(handler, id);
    this.owner = owner;
  }

  @Override
  protected Object parseJson(JsonObject json) {
    return OrderParser.getInstance().parseOrder(json);
  }
}
