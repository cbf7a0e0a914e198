/*
 * Response callback with no parsing of its own, keeping BaseCallback's defaults for the given
 * handler and id.
 */
package com.telvarex.buyer.api;

import android.os.Handler;

class PassthroughResponseHandler extends BaseCallback {
  final RemoteApi owner;

  PassthroughResponseHandler(RemoteApi owner, Handler handler, int id) {
    super(handler, id);
    this.owner = owner;
  }
}
