/*
 * Receives the push service's result for an alias update. On a timeout it schedules the same alias
 * to be sent again through AppContext's handler one minute later, which re-issues the request and
 * brings the result back here.
 */
package com.telvarex.buyer;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class AliasCallback implements TagAliasCallback {
  final AppContext appContext;

  AliasCallback(AppContext appContext) {
    this.appContext = appContext;
  }

  @Override
  public void gotResult(int code, String alias, Set tags) {
    // Code 0 is success and 6002 is the timeout case. Every other code is only logged and never
    // retried.
    switch (code) {
      case 0:
        Log.i("AppContext", "Set tag and alias success");
        break;
      case 6002:
        Log.i("AppContext",
            "Failed to set alias and tags due to timeout. Try again after 60s.");
        if (appContext.isNetworkAvailable()) {
          // 1000 * 60 = 60000 ms. Message 1001 carrying the alias is what AppMsgHandler turns into
          // another setAliasAndTags call, so repeated timeouts keep retrying while the network
          // stays up; with no network nothing is rescheduled.
          appContext.handler.sendMessageDelayed(
              appContext.handler.obtainMessage(1001, alias), 1000 * 60);
        } else {
          Log.i("AppContext", "No network");
        }
        break;
      default:
        Log.e("AppContext", "Failed with errorCode = " + code);
    }
  }
}
