/*
 * Reply handler for RemoteApi.requestGoodsTypes; the shared GoodsParser instance turns the whole
 * reply body into the goods types sent as obj.
 */
package com.telvarex.buyer.api;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.telvarex.buyer.parser.GoodsParser;

class GoodsTypesResponseHandler extends BaseCallback {
  final RemoteApi owner;

  GoodsTypesResponseHandler(RemoteApi owner, Handler handler, int id) {
    super(handler, id);
    this.owner = owner;
  }

  @Override
  protected Object parseJson(JsonObject json) {

    return GoodsParser.getInstance().parseGoodsTypes(json);
  }
}
