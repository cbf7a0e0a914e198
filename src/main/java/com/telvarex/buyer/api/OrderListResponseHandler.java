/*
 * Reply handler for every paged order list in RemoteApi: on success obj holds the parsed orders
 * and arg2 the paging flag.
 */
package com.telvarex.buyer.api;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.telvarex.buyer.parser.OrderParser;

import java.util.List;

class OrderListResponseHandler extends BaseCallback {
  final RemoteApi owner;

  OrderListResponseHandler(RemoteApi owner, Handler handler, int id) {
    super(handler, id);
    this.owner = owner;
  }

  @Override
  protected Object parseJson(JsonObject json) {
    JsonObject js;
    List orders = null;
    // Without result or result.items, obj is null while arg1 stays 0. arg2 stays 0 when hasMore is
    // absent, hasMore must read as an int, and the parser gets the result object, not items.
    if (json.has("result") && json.get("result").getAsJsonObject().has("items")) {
      js = json.get("result").getAsJsonObject();

      // The paging flag travels to the receiver in arg2 of the result message
      if (js.has("hasMore")) {
        message.arg2 = js.get("hasMore").getAsInt();
      }
      orders = OrderParser.getInstance().parseOrderList(js);
    }
    return orders;
  }
}
