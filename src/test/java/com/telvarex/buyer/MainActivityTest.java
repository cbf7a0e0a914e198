/*
 * Switches between the main screen's three tabs with their radio buttons and checks both the index
 * MainActivity reports and the first texts the shown page displays.
 */
package com.telvarex.buyer;

import static org.junit.Assert.assertEquals;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.home.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

  /** Waits until the main screen's texts start with the tab's own. */
  private static void waitToShow(MainActivity main, String texts) throws Exception {
    // Polls because a tab's page can fill in after the click, and startsWith ignores whatever
    // content comes after the tab's first texts.
    AppFlow.waitUntil(() -> AppFlow.texts(main.getWindow().getDecorView()).startsWith(texts));
  }

  @Test
  public void theThreeTabsSwitch() throws Exception {
    MainActivity main = AppFlow.launchToMain();
    main.findViewById(R.id.rb_mainactivity_more).performClick();
    assertEquals(2, main.getCurrentIndex());
    waitToShow(main, "登录 / 注册\n浏览历史\n分享有礼\n");
    main.findViewById(R.id.rb_mainactivity_order).performClick();
    assertEquals(1, main.getCurrentIndex());
    waitToShow(main, "待收货\n已完成\n已取消\n");
    main.findViewById(R.id.rb_mainactivity_home).performClick();
    assertEquals(0, main.getCurrentIndex());
    waitToShow(main, "附近商家\n定位\n便民超市\n");
  }
}
