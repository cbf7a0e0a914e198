/*
 * Handles the auto-login result message for AppStart. Message 88 closes the loading dialog and
 * passes the message, both target screens, the saved password and the success and failure texts to
 * LoginNavigator.handleAutoLogin. All other message codes are ignored.
 */
package com.telvarex.buyer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.home.ui.MainActivity;
import com.telvarex.buyer.privateinfo.login.LoginNavigator;
import com.telvarex.buyer.privateinfo.ui.Personal_LoginActivity;

class StartHandler extends Handler {
  final AppStart activity;

  StartHandler(AppStart activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 88:
        // loadingDialog must be non-null when message 88 arrives, since it is dismissed
        // unconditionally.
        activity.loadingDialog.dismiss();
        String success = activity.getString(R.string.personal_autologin_success);
        String fail = activity.getString(R.string.personal_autologin_failure);
        // Both intents are built here; handleAutoLogin decides which one is used.
        Intent mainIntent = new Intent(activity, MainActivity.class);
        Intent loginIntent = new Intent(activity, Personal_LoginActivity.class);
        LoginNavigator.handleAutoLogin(msg, activity, mainIntent, loginIntent,
            activity.savedPassword, success, fail);
        break;
      default:
        break;
    }
  }

}
