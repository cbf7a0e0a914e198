/*
 * Catches uncaught exceptions on any thread, builds a text report for the topmost activity in
 * ActivityStack, and shows it from a new thread. When there is no exception or no activity, it
 * hands off to the handler that was installed before it.
 */
package com.telvarex.buyer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

public class CrashHandler extends Exception implements Thread.UncaughtExceptionHandler {

  private Thread.UncaughtExceptionHandler defaultHandler;

  private CrashHandler() {
    // Captured at construction, so create must be called before setDefaultUncaughtExceptionHandler
    // replaces the old handler.
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
  }

  public static CrashHandler create() {
    return new CrashHandler();
  }

  /**
   * Builds one line each for version name and code, Android release and device model, and the
   * exception message, followed by every stack frame. If the package lookup fails, the first line
   * reads "Version: null(0)".
   */
  private String buildReport(Context context, Throwable ex) {
    PackageInfo packageInfo =
        ((AppContext) context.getApplicationContext()).getPackageInfo();
    StringBuffer sb = new StringBuffer();
    sb.append("Version: " + packageInfo.versionName + "(" + packageInfo.versionCode + ")\n");
    sb.append("Android: " + Build.VERSION.RELEASE + "(" + Build.MODEL + ")\n");
    sb.append("Exception: " + ex.getMessage() + "\n");
    StackTraceElement[] stacks = ex.getStackTrace();
    for (int i = 0; i < stacks.length; i++) {
      sb.append(stacks[i].toString() + "\n");
    }
    return sb.toString();
  }

  private boolean reportCrash(Throwable ex) {
    if (ex == null)
      return false;

    final Activity activity = ActivityStack.getInstance().currentActivity();
    if (activity == null)
      return false;

    final String report = buildReport(activity, ex);
    new CrashReportThread(this, activity, report).start();
    return true;
  }

  @Override
  public void uncaughtException(Thread thread, Throwable ex) {
    // After a successful report the previous handler is not called, so the default crash behaviour
    // is skipped for that exception.
    if (!reportCrash(ex) && defaultHandler != null) {
      defaultHandler.uncaughtException(thread, ex);
    }
  }
}
