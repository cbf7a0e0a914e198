/*
 * Covers the shop's goods screen: categories and paging, behaviour offline and with the server
 * down, the cart bar and cart popup as goods come and go, the shop's promotion, the shop info
 * dialog and leaving with a full cart. Each test opens a shop from the main screen through AppFlow
 * and waits for the local server's rows before acting. bar() reads the cart bar's texts, and
 * CartManager holds the cart all screens share.
 */
package com.telvarex.buyer.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.AppTestRunner;
import com.telvarex.buyer.AppFlow;
import com.telvarex.buyer.common.MyRefreshListView;
import com.telvarex.buyer.goods.ui.GoodsListActivity;
import com.telvarex.buyer.home.ui.MainActivity;
import com.telvarex.buyer.order.model.OrderGoods;
import com.telvarex.buyer.util.CartManager;
import com.telvarex.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class GoodsListActivityTest {

  private static ListView goods(GoodsListActivity list) {
    return ((MyRefreshListView) list.findViewById(R.id.pull_refresh_list)).getRefreshableView();
  }

  /** The goods rows the list shows, its header and footer left out. */
  private static int count(GoodsListActivity list) {
    return AppFlow.rows(goods(list));
  }

  @Test
  public void aShopListsItsCategoriesAndTheChosenOnesGoodsTwentyAPage() throws Exception {
    MainActivity main = AppFlow.launchToMain();
    GoodsListActivity list = AppFlow.openShop(main, "便民超市");
    AppFlow.waitUntil(() -> AppFlow.row(goods(list), "矿泉水") != null);
    ListView types = list.findViewById(R.id.goods_types);
    assertEquals("饮料\n零食\n", AppFlow.texts(types));
    assertTrue(AppFlow.texts(goods(list)).contains("橙汁"));
    // The clicked view is the row for 零食, at position 1 with id 0, so the second category is
    // chosen and its goods replace the first's.
    types.performItemClick(AppFlow.row(types, "零食"), 1, 0);
    AppFlow.waitUntil(() -> AppFlow.row(goods(list), "薯片") != null);
    assertFalse(AppFlow.texts(goods(list)).contains("矿泉水"));

    GoodsListActivity fruit = AppFlow.openShop(main, "鲜果屋");
    MyRefreshListView view = fruit.findViewById(R.id.pull_refresh_list);
    AppFlow.waitUntil(() -> count(fruit) > 0);
    // This shop has 22 goods and a page holds 20. Pulling by -400 loads the last two, and pulling
    // by 400 refreshes back to a single page of 20.
    assertEquals(20, count(fruit));
    AppFlow.pull(view, -400);
    AppFlow.waitUntil(() -> count(fruit) == 22);
    AppFlow.pull(view, 400);
    AppFlow.waitUntil(() -> count(fruit) == 20);
  }

  @Test
  public void offlineTheListShowsTheReloadViewWhichLoadsOnceOnline() throws Exception {
    MainActivity main = AppFlow.launchToMain();
    AppFlow.waitUntil(() -> AppFlow.texts(main.getWindow().getDecorView()).contains("鲜果屋"));
    ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo online = cm.getActiveNetworkInfo();
    // With no active network the shop screen opens offline. The original info is kept so it can be
    // restored later.
    shadowOf(cm).setActiveNetworkInfo(null);
    GoodsListActivity list = AppFlow.openShop(main, "鲜果屋");
    View reload = goods(list).getEmptyView();
    assertEquals("网络未连接，请检查网络设置\n", AppFlow.texts(reload));
    shadowOf(cm).setActiveNetworkInfo(online);
    // Reload works only once the network is back, and a loaded list hides the empty view.
    reload.performClick();
    AppFlow.waitUntil(() -> AppFlow.row(goods(list), "苹果") != null);
    assertEquals(View.GONE, reload.getVisibility());
  }

  @Test
  public void withTheServerDownAShopLeavesNoLoadingDialogNorPullUp() throws Exception {
    MainActivity main = AppFlow.launchToMain();
    AppFlow.waitUntil(() -> AppFlow.texts(main.getWindow().getDecorView()).contains("鲜果屋"));
    // The main screen's requests must finish first so that only the shop's requests meet the
    // stopped server.
    AppFlow.waitUntil(AppFlow::quiet);
    ShopServer.stop();
    try {
      GoodsListActivity list = AppFlow.openShop(main, "鲜果屋");
      // The loading dialog must close even though the request fails.
      AppFlow.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
      MyRefreshListView view = list.findViewById(R.id.pull_refresh_list);
      AppFlow.pull(view, 400);
      // A pull-down refresh that fails must still end its refreshing state.
      AppFlow.waitUntil(() -> !view.isRefreshing());
    } finally {
      // Restarted in finally so the shared server is up for later tests.
      ShopServer.start();
    }
  }

  private static String bar(GoodsListActivity list) {
    return AppFlow.texts(list.findViewById(R.id.bottom));
  }

  @Test
  public void addingAndRemovingGoodsKeepsTheBarAndTheCartPopupRight() throws Exception {
    GoodsListActivity list = AppFlow.openShop(AppFlow.launchToMain(), "鲜果屋");
    AppFlow.waitUntil(() -> AppFlow.row(goods(list), "苹果") != null);
    assertEquals(View.GONE, list.findViewById(R.id.bottom).getVisibility());
    AppFlow.row(goods(list), "苹果").findViewById(R.id.add).performClick();
    // One 苹果 at ￥12.80 brings up the bar. Self-pickup starts selected, so confirm is enabled even
    // under the minimum.
    assertTrue(bar(list), bar(list).startsWith("购物车\n1\n共计 \n合计：\n￥12.80\n满15元起送\n"));
    View confirm = list.findViewById(R.id.confirm);
    View self = list.findViewById(R.id.delivery_self);
    assertTrue(self.isSelected() && confirm.isEnabled());
    self.performClick();
    // With self-pickup off, ￥12.80 is under the minimum and confirm is disabled. Two units make
    // ￥25.60 and enable it again.
    assertFalse(self.isSelected() || confirm.isEnabled());
    AppFlow.row(goods(list), "苹果").findViewById(R.id.add).performClick();
    assertTrue(bar(list), bar(list).contains("2\n共计 \n合计：\n￥25.60\n"));
    assertTrue(confirm.isEnabled());
    AppFlow.row(goods(list), "苹果").findViewById(R.id.subtract).performClick();
    assertTrue(bar(list).contains("￥12.80") && !confirm.isEnabled());
    AppFlow.row(goods(list), "香蕉").findViewById(R.id.add).performClick();

    list.findViewById(R.id.buy_amout_layout).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ListView cart = list.findViewById(R.id.cart_list);
    AppFlow.row(cart, "苹果").findViewById(R.id.add).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(AppFlow.texts(cart).contains("苹果（斤）\n￥12.80\n－\n2\n"));
    assertTrue(AppFlow.texts(goods(list)).contains("苹果（斤）\n￥12.80\n－\n2\n"));
    // Two 苹果 at ￥12.80 and one 香蕉 at ￥4.50 make ￥30.10, and the popup and the goods list both show
    // the new count.
    assertTrue(bar(list), bar(list).contains("￥30.10"));
    // A row that showed goods with no count, reused for goods with one, shows the count.
    ListAdapter rows = cart.getAdapter();
    // The row is first built at count 0 with a null convertView, then that view is passed back at
    // count 1 and must show the count again.
    OrderGoods banana = (OrderGoods) rows.getItem(1);
    banana.setQuantity(0);
    View reused = rows.getView(1, null, cart);
    banana.setQuantity(1);
    assertEquals(View.VISIBLE, rows.getView(1, reused, cart).findViewById(R.id.goods_amout).getVisibility());
    AppFlow.row(cart, "苹果").findViewById(R.id.subtract).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Back to one 苹果 and one 香蕉, two units in all.
    assertTrue(bar(list).contains("2\n共计"));
    for (String item : new String[] {"苹果", "香蕉"}) {
      // Each long press asks to delete its row, and sure removes it from the cart.
      AppFlow.row(cart, item).performLongClick();
      Dialog ask = ShadowDialog.getLatestDialog();
      assertTrue(AppFlow.texts(ask.getWindow().getDecorView()).contains("确定删除该商品吗？"));
      ask.findViewById(R.id.sure).performClick();
      shadowOf(Looper.getMainLooper()).idle();
    }
    // An emptied cart hides the bar and the popup, and one new add brings the bar back with a
    // single unit.
    assertEquals(0, cart.getCount());
    assertEquals(View.GONE, list.findViewById(R.id.bottom).getVisibility());
    assertEquals(View.INVISIBLE, list.findViewById(R.id.shopping_listview).getVisibility());
    AppFlow.row(goods(list), "苹果").findViewById(R.id.add).performClick();
    assertTrue(bar(list), bar(list).contains("1\n共计 \n合计：\n￥12.80\n"));
  }

  @Test
  public void theShopsPromotionShowsAndComesOffTheTotalAtItsThreshold() throws Exception {
    GoodsListActivity list = AppFlow.openShop(AppFlow.launchToMain(), "便民超市");
    AppFlow.waitUntil(() -> AppFlow.row(goods(list), "橙汁") != null);
    AppFlow.waitUntil(() -> AppFlow.texts(list.findViewById(R.id.notice_layout)).equals("满50元减10元\n"));
    // Seven 橙汁 at ￥6.50 make ￥45.50, short of the promotion. The eighth makes ￥52.00, and ￥10.00
    // off leaves ￥42.00.
    for (int i = 0; i < 7; i++) {
      AppFlow.row(goods(list), "橙汁").findViewById(R.id.add).performClick();
    }
    assertTrue(bar(list), bar(list).contains("￥45.50"));
    AppFlow.row(goods(list), "橙汁").findViewById(R.id.add).performClick();
    assertTrue(bar(list), bar(list).contains("￥42.00"));
  }

  @Test
  public void aCartEmptiedAndFilledAgainKeepsTheShopAndItsPromotion() throws Exception {
    GoodsListActivity list = AppFlow.openShop(AppFlow.launchToMain(), "便民超市");
    AppFlow.waitUntil(() -> AppFlow.row(goods(list), "橙汁") != null);
    AppFlow.waitUntil(() -> list.findViewById(R.id.notice_layout).getVisibility() == View.VISIBLE);
    AppFlow.row(goods(list), "橙汁").findViewById(R.id.add).performClick();
    // Emptying the cart must not drop its shop or promotion: refilled to eight units, the total
    // still gets the discount and the cart still belongs to shop 1.
    AppFlow.row(goods(list), "橙汁").findViewById(R.id.subtract).performClick();
    for (int i = 0; i < 8; i++) {
      AppFlow.row(goods(list), "橙汁").findViewById(R.id.add).performClick();
    }
    assertTrue(bar(list), bar(list).contains("￥42.00"));
    assertEquals(1, CartManager.getCart().getShopId());
  }

  @Test
  public void theShopInfoDialogShowsTheOpeningHoursAndLeavingWithGoodsAsksToClearTheCart()
      throws Exception {
    MainActivity main = AppFlow.launchToMain();
    GoodsListActivity empty = AppFlow.openShop(main, "鲜果屋");
    // With nothing in the cart, back finishes the screen at once.
    empty.findViewById(R.id.back).performClick();
    assertTrue(empty.isFinishing());

    GoodsListActivity list = AppFlow.openShop(main, "便民超市");
    list.findViewById(R.id.shopinfo).performClick();
    Dialog info = ShadowDialog.getLatestDialog();
    // The dialog shows the shop's name, phone, opening hours and address, then its button.
    assertEquals("便民超市\n01065001234\n08:00--22:00\n北京市东城区东长安街1号\n确定\n",
        AppFlow.texts(info.getWindow().getDecorView()));
    info.findViewById(R.id.confirm).performClick();
    assertFalse(info.isShowing());

    AppFlow.waitUntil(() -> AppFlow.row(goods(list), "橙汁") != null);
    AppFlow.row(goods(list), "橙汁").findViewById(R.id.add).performClick();
    list.findViewById(R.id.back).performClick();
    // With goods in the cart, back asks first instead of finishing. Sure clears the cart and
    // finishes the screen.
    assertFalse(list.isFinishing());
    Dialog ask = ShadowDialog.getLatestDialog();
    assertTrue(AppFlow.texts(ask.getWindow().getDecorView()).contains("确定清空购物车吗？"));
    ask.findViewById(R.id.sure).performClick();
    assertTrue(list.isFinishing());
    assertTrue(CartManager.getCart().getItems().isEmpty());
  }
}
