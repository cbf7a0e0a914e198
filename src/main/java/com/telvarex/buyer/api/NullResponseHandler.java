/*
 * Response callback that adds no JSON parsing of its own, keeping BaseCallback's defaults for the
 * given handler and id.
 */
package com.telvarex.buyer.api;

import android.os.Handler;

class NullResponseHandler extends BaseCallback {
  final RemoteApi owner;

  NullResponseHandler(RemoteApi owner, Handler handler, int id) {
    super(handler, id);
    this.owner = owner;
  }
}
