/*
 * Reply handler that passes the whole reply body to OrderParser.parseFinishOrder and hands that
 * result on as obj when the reply succeeds.
 */
package com.telvarex.buyer.api;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.telvarex.buyer.parser.OrderParser;

class FinishOrderResponseHandler extends BaseCallback {
  final RemoteApi owner;

  FinishOrderResponseHandler(RemoteApi owner, Handler handler, int id) {
    super(handler, id);
    this.owner = owner;
  }

  @Override
  protected Object parseJson(JsonObject json) {
    return OrderParser.getInstance().parseFinishOrder(json);
  }
}
