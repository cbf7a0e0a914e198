/*
 * Crashes a worker thread and checks the app's uncaught-exception handling end to end: an error
 * dialog is shown, the activity finishes, an alarm is set to relaunch AppStart, and a report is
 * mailed to a local GreenMail server.
 */
package com.telvarex.buyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.telvarex.buyer.home.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class CrashHandlerTest {

  @Test
  public void aCrashShowsTheErrorDialogMailsTheReportAndRestartsAtTheLauncher() throws Exception {
    // The mail server starts before the crash so the report has somewhere to go, and finally stops
    // it even when an assertion fails.
    GreenMail mail = AppFlow.startMail();
    try {
      MainActivity main = AppFlow.launchToMain();
      Thread crash = new Thread(() -> {
        throw new IllegalStateException("boom in a worker");
      });
      crash.start();
      // Joining makes sure the exception has reached the uncaught handler before the wait for the
      // alarm begins.
      crash.join();
      ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
      // The restart alarm is set after the handler's work, so the test polls for it instead of
      // checking once.
      AppFlow.waitUntil(() -> alarms.peekNextScheduledAlarm() != null);
      TextView tip = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tipTextView);
      assertEquals(main.getString(R.string.app_error_message), tip.getText().toString());
      assertTrue(main.isFinishing());
      assertEquals(AppStart.class.getName(),
          shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
      assertTrue(mail.waitForIncomingEmail(5000, 1));
      String report = GreenMailUtil.getBody(mail.getReceivedMessages()[0]);
      assertTrue(report, report.contains("Exception: boom in a worker"));
      // The trace must name a lambda in this class, which shows the mailed report carries the
      // stack of the thread that threw.
      assertTrue(report, report.contains(CrashHandlerTest.class.getName() + ".lambda$"));
    } finally {
      mail.stop();
    }
  }
}
