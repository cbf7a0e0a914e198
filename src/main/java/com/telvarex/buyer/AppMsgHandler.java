/*
 * Runs on AppContext's handler thread. It turns message 1001 into a push alias update whose result
 * goes to AppContext's AliasCallback; 1002 only logs, and any other code is logged as unhandled.
 */
package com.telvarex.buyer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

class AppMsgHandler extends Handler {
  final AppContext appContext;

  AppMsgHandler(AppContext appContext) {
    super();
    this.appContext = appContext;
  }

  @Override
  public void handleMessage(final Message msg) {
    super.handleMessage(msg);

    switch (msg.what) {
      case 1001:
        Log.d("AppContext", "Set alias in handler.");
        // msg.obj must be a String alias. Tags are passed as null, and the empty string from
        // clearAlias is passed through unchanged.
        JPushInterface.setAliasAndTags(appContext.getApplicationContext(), (String) msg.obj,
            null, appContext.aliasCallback);
        break;
      case 1002:
        Log.d("AppContext", "Set tags in handler.");
        break;
      default:
        Log.i("AppContext", "Unhandled msg - " + msg.what);
    }
  }
}
