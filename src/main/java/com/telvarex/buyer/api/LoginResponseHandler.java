/*
 * Reply handler shared by login, register and thirdPartyLogin in RemoteApi; every success is
 * parsed from the whole body by UserParser.parseUser.
 */
package com.telvarex.buyer.api;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.telvarex.buyer.parser.UserParser;

class LoginResponseHandler extends BaseCallback {
  final RemoteApi owner;

  LoginResponseHandler(RemoteApi owner, Handler handler, int id) {
    super(handler, id);
    this.owner = owner;
  }

  @Override
  protected Object parseJson(JsonObject json) {
    return UserParser.getInstance().parseUser(json);
  }
}
