/*
 * Response callback for a shop list request. It logs the whole JSON reply and returns, from
 * parseJson, the shop list that ShopParser.parseShops builds from it.
 */
package com.telvarex.buyer.api;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.telvarex.buyer.parser.ShopParser;
import com.telvarex.buyer.util.Logger;

class ShopListHandler extends BaseCallback {
  final RemoteApi owner;

  ShopListHandler(RemoteApi owner, Handler handler, int id) {
    super(handler, id);
    this.owner = owner;
  }

  @Override
  protected Object parseJson(JsonObject json) {
    Logger.debug("zhangsan", "shoplist parseJson response:" + json.toString());
    return ShopParser.getInstance().parseShops(json);
  }
}
