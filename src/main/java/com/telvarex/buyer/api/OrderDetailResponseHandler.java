/*
 * Reply handler for RemoteApi.requestOrderDetail; OrderParser.parseOrder turns the whole reply
 * body into the order sent as obj.
 */
package com.telvarex.buyer.api;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.telvarex.buyer.parser.OrderParser;

class OrderDetailResponseHandler extends BaseCallback {
  final RemoteApi owner;

  OrderDetailResponseHandler(RemoteApi owner, Handler handler, int id) {
    super(handler, id);
    this.owner = owner;
  }

  @Override
  protected Object parseJson(JsonObject json) {
    return OrderParser.getInstance().parseOrder(json);
  }
}
