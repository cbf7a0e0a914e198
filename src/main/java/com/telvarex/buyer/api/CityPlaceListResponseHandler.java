/*
 * Reply handler for RemoteApi.searchAddressInCity; it parses the body with
 * ResponseParser.getPlaceList, the same parser PlaceListResponseHandler uses.
 */
package com.telvarex.buyer.api;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.telvarex.buyer.parser.ResponseParser;

class CityPlaceListResponseHandler extends BaseCallback {
  final RemoteApi owner;

  CityPlaceListResponseHandler(RemoteApi owner, Handler handler, int id) {
    super(handler, id);
    this.owner = owner;
  }

  @Override
  protected Object parseJson(JsonObject json) {
    return ResponseParser.getPlaceList(json);
  }
}
