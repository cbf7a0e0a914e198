/*
 * Reply handler for RemoteApi.loadOrderPoint and its alias loadOrderCounts;
 * OrderParser.parseOrderCounts reads the whole body into obj.
 */
package com.telvarex.buyer.api;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.telvarex.buyer.parser.OrderParser;

class OrderCountsResponseHandler extends BaseCallback {
  final RemoteApi owner;

  OrderCountsResponseHandler(RemoteApi owner, Handler handler, int id) {
    super(handler, id);
    this.owner = owner;
  }

  @Override
  protected Object parseJson(JsonObject json) {
    return OrderParser.getInstance().parseOrderCounts(json);
  }
}
