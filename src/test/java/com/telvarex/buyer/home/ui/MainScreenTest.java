/*
 * Tests the main screen's press-back-twice-to-exit rule, the update badge on the personal tab and
 * the order badge set by a push. mainAfterUpdateCheck builds a MainActivity, waits up to ten
 * seconds for any running UpgradeCheckThread, then drains the main looper. This makes sure the
 * thread's result has been applied before the badge is read.
 */
package com.telvarex.buyer.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.AppTestRunner;
import com.telvarex.buyer.AppFlow;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class MainScreenTest {

  /** Starts the main screen and waits for its update check to end. */
  private static MainActivity mainAfterUpdateCheck() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The update check runs on its own thread, which is found among all live threads; if none is
    // running, the loop waits for nothing.
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (t instanceof UpgradeCheckThread) {
        t.join(10000);
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  @Test
  public void backTwiceWithinTwoSecondsLeavesOnceShowsTheHint() throws Exception {
    MainActivity main = AppFlow.launchToMain();
    KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    main.dispatchKeyEvent(back);
    assertEquals(main.getString(R.string.back_exit_tips), ShadowToast.getTextOfLatestToast());
    // Traced: the first back at 0 ms shows the hint. The second, 2100 ms later, falls outside the
    // two-second window and does not finish the screen. The third, 1500 ms after that, is within
    // the window and finishes it.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    main.dispatchKeyEvent(back);
    assertFalse(main.isFinishing());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    main.dispatchKeyEvent(back);
    assertTrue(main.isFinishing());
  }

  @Test
  public void updateCheckShowsThePersonalBadgeOnlyForANewerVersion() throws Exception {
    AppFlow.launch();
    assertEquals(View.GONE, mainAfterUpdateCheck().personalPoint.getVisibility());
    // With a newer server version set, the check shows the badge; the property is cleared in
    // finally so other tests see the default.
    System.setProperty("server.update.version", "1.0.1");
    try {
      assertEquals(View.VISIBLE, mainAfterUpdateCheck().personalPoint.getVisibility());
    } finally {
      System.clearProperty("server.update.version");
    }
  }

  @Test
  public void anOrderPushShowsTheOrderBadge() throws Exception {
    MainActivity main = AppFlow.launchToMain();
    assertEquals(View.GONE, main.orderPoint.getVisibility());
    // The received notification carries an order id and type as extras; idling lets the main
    // screen handle it and show the badge.
    JPushInterface.deliver(main, JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"order_id\":1001,\"order_type\":\"wait\"}");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, main.orderPoint.getVisibility());
  }
}
