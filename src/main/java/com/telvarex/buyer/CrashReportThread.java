/*
 * Shows a crash report in an error dialog from the background thread that CrashHandler starts.
 */
package com.telvarex.buyer;

import android.content.Context;
import android.os.Looper;

import com.telvarex.buyer.common.UiUtils;

class CrashReportThread extends Thread {
  final CrashHandler crashHandler;
  private final Context context;
  private final String report;

  CrashReportThread(CrashHandler crashHandler, Context context, String report) {
    super();
    this.crashHandler = crashHandler;
    this.context = context;
    this.report = report;
  }

  @Override
  public void run() {
    // Looper.prepare gives this thread the message loop that dialog code needs. Looper.loop then
    // runs that loop and does not return while it is live, keeping the thread and the dialog
    // responsive.
    Looper.prepare();
    UiUtils.showErrorDialog(context, report);
    Looper.loop();
  }
}
