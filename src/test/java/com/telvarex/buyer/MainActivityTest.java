package com.telvarex.buyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.home.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

  @Test
  public void theThreeTabsSwitch() throws Exception {
    MainActivity main = AppFlow.launchToMain();
    main.findViewById(R.id.rb_mainactivity_more).performClick();
    assertEquals(2, main.getCurrentIndex());
    main.findViewById(R.id.rb_mainactivity_order).performClick();
    assertEquals(1, main.getCurrentIndex());
    main.findViewById(R.id.rb_mainactivity_home).performClick();
    assertEquals(0, main.getCurrentIndex());
  }

  @Test
  public void homeTabListsTheShopsNearTheLocationWithDistanceFeeAndSales() throws Exception {
    MainActivity main = AppFlow.launchToMain();
    AppFlow.waitUntil(() -> AppFlow.texts(main.getWindow().getDecorView()).contains("便民超市"));
    String shown = AppFlow.texts(main.getWindow().getDecorView());
    assertTrue(shown, shown.contains("20.00元起免费配送/30分钟内\n已售128单\n约133米"));
    assertTrue(shown, shown.contains("鲜果屋"));
  }
}
