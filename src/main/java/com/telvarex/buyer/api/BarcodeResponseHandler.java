/*
 * Response callback for a barcode goods lookup. It logs the JSON reply and returns, from
 * parseJson, the goods detail that GoodsParser builds from it.
 */
package com.telvarex.buyer.api;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.telvarex.buyer.parser.GoodsParser;
import com.telvarex.buyer.util.Logger;

class BarcodeResponseHandler extends BaseCallback {
  final RemoteApi owner;

  BarcodeResponseHandler(RemoteApi owner, Handler handler, int id) {
    super(handler, id);
    this.owner = owner;
  }

  @Override
  protected Object parseJson(JsonObject json) {
    Logger.debug("HttpCommImpl", "searchGoodsInfoByBarcoded response: " + json);
    return GoodsParser.getInstance().parseGoodsDetail(json);
  }
}
