/*
 * Response callback with no parsing override, so BaseCallback's default handling applies.
 */
package com.telvarex.buyer.api;

import android.os.Handler;

class RawResponseHandler extends BaseCallback {
  final RemoteApi owner;

  RawResponseHandler(RemoteApi owner, Handler handler, int id) {
    super(handler, id);
    this.owner = owner;
  }
}
