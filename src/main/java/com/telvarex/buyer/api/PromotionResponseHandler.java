/*
 * Response callback that returns, from parseJson, the promotion that ShopParser.parsePromotion
 * builds from the JSON reply.
 */
package com.telvarex.buyer.api;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.telvarex.buyer.parser.ShopParser;

class PromotionResponseHandler extends BaseCallback {
  final RemoteApi owner;

  PromotionResponseHandler(RemoteApi owner, Handler handler, int id) {
    super(handler, id);
    this.owner = owner;
  }

  @Override
  protected Object parseJson(JsonObject json) {
    return ShopParser.getInstance().parsePromotion(json);
  }
}
