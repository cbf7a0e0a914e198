/*
 * Robolectric tests of the home tab. They cover the advert banner (a pager with a row of indicator
 * dots), where each advert leads when tapped, the cooperative shop row and its share text, and
 * pulling the shop list to reload it. Small helpers find the home fragment and the banner inside a
 * MainActivity. resourceOf reads, through the Robolectric shadow, which drawable resource a
 * Drawable was created from; that is how placeholders and dots are checked. Network state, the
 * share platform and coordinates are set per test; the system properties are cleared in finally
 * blocks so they cannot leak into other tests.
 */
package com.telvarex.buyer.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.text.ShortMessage;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.AppTestRunner;
import com.telvarex.buyer.AppFlow;
import com.telvarex.buyer.goods.ui.GoodsListActivity;
import com.telvarex.buyer.home.database.BuyerDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class HomeTabTest {

  private static MainHomeFragment home(MainActivity main) {
    return (MainHomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.rl_mainactivity_home);
  }

  private static ImageIndicatorView banner(MainActivity main) {
    return (ImageIndicatorView) main.findViewById(R.id.imageIndicatorView);
  }

  private static int resourceOf(android.graphics.drawable.Drawable drawable) {
    // Comparing the resource id a drawable came from avoids comparing bitmaps.
    return shadowOf(drawable).getCreatedFromResId();
  }

  /** The main screen of a started app with no adverts stored. */
  private static MainActivity mainWithNoStoredAdverts() throws Exception {
    AppFlow.launch();
    // AppFlow.launch prepares the app, then a fresh MainActivity is taken through create, start
    // and resume.
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  private static String shown(Activity activity) {
    return AppFlow.texts(activity.getWindow().getDecorView());
  }

  private static void assertCurrentDot(ImageIndicatorView banner, int page) {
    ViewGroup dots = (ViewGroup) banner.findViewById(R.id.indicater_layout);
    for (int i = 0; i < dots.getChildCount(); i++) {
      // Only the dot at the given page may use the current-dot drawable. For example, page 1 of 2
      // gives dot 0 the plain drawable and dot 1 the current one.
      assertEquals(i == page ? R.drawable.feature_point_cur : R.drawable.feature_point,
          resourceOf(dots.getChildAt(i).getBackground()));
    }
  }

  @Test
  public void advertsFromTheServerAreKeptAndShownAtTheNextStartSwipingMovesTheDots() throws Exception {
    // offline, the home tab asks for nothing and shows the placeholders
    ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo online = network.getActiveNetworkInfo();
    // Clearing the active network makes the home tab request nothing, leaving the placeholders in
    // the banner.
    shadowOf(network).setActiveNetworkInfo(null);
    MainActivity main = mainWithNoStoredAdverts();
    ImageIndicatorView banner = banner(main);
    // Offline, the banner holds two placeholder views, and the first one shows the default advert
    // image.
    assertEquals(2, banner.getViews().size());
    assertEquals(R.drawable.defaultadvertize, resourceOf(((ImageView) banner.getViews().get(0)).getDrawable()));
    banner.getViewPager().setCurrentItem(1);
    // Idling lets the pager's page-change handling run before the dots are checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertCurrentDot(banner, 1);

    // online, a pull brings the server's adverts; pager and dots start again at page 0
    shadowOf(network).setActiveNetworkInfo(online);
    AppFlow.pull(home(main).shopRefreshList, 400);
    // The pull replaces the two placeholders with the server's three adverts; the test waits for
    // that because the load is asynchronous.
    AppFlow.waitUntil(() -> banner.getViews().size() == 3);
    assertEquals(0, banner.getViewPager().getCurrentItem());
    assertCurrentDot(banner, 0);
    // The adverts are also stored through BuyerDao, which is what the second start below depends
    // on.
    assertEquals(3, BuyerDao.loadAdvertisements().size());

    // A new MainActivity with no pull still shows the three adverts, because they are read back
    // from storage.
    MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals(3, banner(again).getViews().size());
    assertEquals("http://api.shop.example/img/ad1.png", home(again).advertiseList.get(0).getImageUrl());
  }

  @Test
  public void tappingAnAdvertOpensTheShopsGoodsTheGoodsDetailOrTheWebPage() throws Exception {
    MainActivity main = mainWithNoStoredAdverts();
    // The first advert's placeholder changes once the loaded adverts have replaced the initial
    // list, so the taps below hit real adverts.
    AppFlow.waitUntil(() -> home(main).advertiseList.get(0).getPlaceholderImage() != R.drawable.defalut_advertise);
    ((View) banner(main).getViews().get(0)).performClick();
    // The first advert opens a shop's goods list, the second a goods detail, and the third a web
    // page screen.
    GoodsListActivity goods = AppFlow.next(main);
    AppFlow.waitUntil(() -> shown(goods).contains("矿泉水"));
    ((View) banner(main).getViews().get(1)).performClick();
    Activity detail = AppFlow.next(main);
    assertTrue(shown(detail), shown(detail).contains("薯片"));
    ((View) banner(main).getViews().get(2)).performClick();
    CooperationActivity page = AppFlow.next(main);
    WebView web = (WebView) page.findViewById(R.id.cooperationWeb);
    assertEquals("http://api.shop.example/page/news", shadowOf(web).getLastLoadedUrl());
    // Clearing lastShare ensures the assertion below can only pass on a share made by this test.
    OnekeyShare.lastShare = null;
    // The property chooses the share platform and is cleared in finally whether or not the tap
    // fails.
    System.setProperty("sharesdk.platform", ShortMessage.NAME);
    try {
      page.findViewById(R.id.share).performClick();
      shadowOf(Looper.getMainLooper()).idle();
    } finally {
      System.clearProperty("sharesdk.platform");
    }
    assertEquals("本周新品上架，快来看看 http://api.shop.example/page/news",
        OnekeyShare.lastShare.get("text"));
  }

  @Test
  public void cooperativeShopsEndTheListAndOpenTheirPageWhoseShareGoesOut() throws Exception {
    MainActivity main = AppFlow.launchToMain();
    MainHomeFragment home = home(main);
    ListView list = home.shopRefreshList.getRefreshableView();
    // The last shop gaining a popularize value shows the cooperative entry has been appended at
    // the end of the list.
    AppFlow.waitUntil(() -> home.shopList.size() > 0 && home.shopList.get(home.shopList.size() - 1).getPopularize() != null);
    // Header views come before the shop rows, so the row's position is offset by their count. For
    // example, 1 header and 5 shops give row 5.
    int row = list.getHeaderViewsCount() + home.shopList.size() - 1;
    list.setSelection(row);
    // Selecting the row and then idling lays it out, so its view can be found and clicked.
    shadowOf(Looper.getMainLooper()).idle();
    View cooperative = AppFlow.row(list, "商家入驻\n开店送流量");
    list.performItemClick(cooperative, row, row);
    CooperationActivity page = AppFlow.next(main);
    assertEquals("http://api.shop.example/page/join",
        shadowOf((WebView) page.findViewById(R.id.cooperationWeb)).getLastLoadedUrl());
    page.findViewById(R.id.share).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("商家入驻", OnekeyShare.lastShare.get("title"));
    assertEquals("开店送流量 http://api.shop.example/page/join", OnekeyShare.lastShare.get("text"));

    // a bargain shop's row, recycled for the cooperative shop, loses the bargain icon
    int bargain = 0;
    // Stops at the first shop with a nonzero bargain value; the list must hold one, or get runs
    // past its end and throws.
    while (home.shopList.get(bargain).getBargain() == 0) {
      bargain++;
    }
    View recycled = home.shopAdapter.getView(bargain, null, list);
    assertEquals(View.VISIBLE, recycled.findViewById(R.id.shop_bargain_img).getVisibility());
    // Reusing the bargain row as the convert view for the cooperative position checks that the
    // adapter hides the icon instead of keeping the recycled visible state.
    home.shopAdapter.getView(home.shopList.size() - 1, recycled, list);
    assertEquals(View.GONE, recycled.findViewById(R.id.shop_bargain_img).getVisibility());
  }

  @Test
  public void pullingTheListDownReloadsTheShopsForTheCurrentPlace() throws Exception {
    MainActivity main = AppFlow.launchToMain();
    // Waits for the first shop list at the default place, including its distance text, so the
    // reload below has something to change.
    AppFlow.waitUntil(() -> shown(main).contains("20.00元起免费配送/30分钟内\n已售128单\n约133米"));
    // These coordinates move the location used by the pull; they are cleared in finally.
    System.setProperty("baidu.latitude", "39.918");
    System.setProperty("baidu.longitude", "116.411");
    try {
      AppFlow.pull(home(main).shopRefreshList, 400);
      AppFlow.waitUntil(() -> !home(main).shopRefreshList.isRefreshing());
    } finally {
      System.clearProperty("baidu.latitude");
      System.clearProperty("baidu.longitude");
    }
    String shown = shown(main);
    // The reload at the new place changes the shop order and drops the old distance text.
    assertTrue(shown, shown.indexOf("鲜果屋") < shown.indexOf("便民超市"));
    assertFalse(shown, shown.contains("约133米"));
  }
}
