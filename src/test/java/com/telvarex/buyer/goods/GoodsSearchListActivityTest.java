/*
 * Robolectric tests that open the goods search screen from a shop's goods list, type keywords,
 * press Enter and then read the result and history rows back as plain text. The helpers run in a
 * fixed order. openSearch taps the list's search box and takes the next screen that was started.
 * search fills the box, sends one Enter, then polls until the expected goods name appears. shown
 * flattens a view's text, unwrapping a MyRefreshListView to its inner list first. All tests share
 * the running ShopServer, so the test that stops it must restart it in a finally block.
 */
package com.telvarex.buyer.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.AppTestRunner;
import com.telvarex.buyer.AppFlow;
import com.telvarex.buyer.common.MyRefreshListView;
import com.telvarex.buyer.goods.ui.GoodsListActivity;
import com.telvarex.buyer.goods.ui.GoodsSearchListActivity;
import com.telvarex.server.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class GoodsSearchListActivityTest {

  private static String shown(GoodsSearchListActivity search, int id) {
    // The rows of a MyRefreshListView sit in its refreshable view, so that view is flattened
    // instead; any other view is flattened as it is.
    View view = search.findViewById(id);
    return AppFlow.texts(view instanceof MyRefreshListView
        ? ((MyRefreshListView) view).getRefreshableView() : view);
  }

  private static GoodsSearchListActivity openSearch(GoodsListActivity list) throws Exception {
    list.findViewById(R.id.search_input).performClick();
    return AppFlow.next(list);
  }

  /** Types the word and presses Enter, then waits for the results to hold found. */
  private static void search(GoodsSearchListActivity search, String word, String found)
      throws Exception {
    ((EditText) search.findViewById(R.id.search_input)).setText(word);
    enter(search);
    // Results arrive asynchronously, so the helper polls for the expected name instead of
    // asserting straight after Enter.
    AppFlow.waitUntil(() -> shown(search, R.id.goods_list).contains(found));
  }

  /** Presses Enter in the search box once: its key goes down and comes up. */
  private static void enter(GoodsSearchListActivity search) {
    View box = search.findViewById(R.id.search_input);
    // A down and an up event together make one key press; the first test relies on this pair
    // starting exactly one search.
    box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
  }

  @Test
  public void oneEnterSearchesOnceAndAFailedSearchSaysSoAndEndsThePull() throws Exception {
    GoodsSearchListActivity search = openSearch(AppFlow.openShop(AppFlow.launchToMain(), "鲜果屋"));
    search(search, "果", "火龙果");
    // Lets the first search finish and drains the main looper, so that no leftover work adds a
    // toast while the offline toasts are being counted.
    AppFlow.waitUntil(AppFlow::quiet);
    shadowOf(Looper.getMainLooper()).idle();
    ConnectivityManager cm = (ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo online = cm.getActiveNetworkInfo();
    // With no active network the app sees itself as offline; the saved info is put back afterwards
    // so the later pull reaches the network.
    shadowOf(cm).setActiveNetworkInfo(null);
    int toasts = ShadowToast.shownToastCount();
    enter(search);
    // Exactly one extra toast proves that one Enter, sent as a down plus an up, makes a single
    // search attempt rather than two.
    assertEquals(toasts + 1, ShadowToast.shownToastCount());
    shadowOf(cm).setActiveNetworkInfo(online);
    // The network is now up but the server is down, so the pull below takes the failed-request
    // path rather than the offline path.
    ShopServer.stop();
    try {
      MyRefreshListView results = search.findViewById(R.id.goods_list);
      AppFlow.pull(results, 400);
      // The second extra toast is the failure message, and once it is shown the pull's refresh
      // spinner must already have stopped.
      AppFlow.waitUntil(() -> ShadowToast.shownToastCount() == toasts + 2);
      assertFalse(results.isRefreshing());
    } finally {
      // Restarting in finally keeps the server up for later tests even when an assertion above
      // fails.
      ShopServer.start();
    }
  }

  @Test
  public void searchFindsTheShopsGoodsPerKeywordAndKeepsItsHistoryNewestFirst() throws Exception {
    GoodsListActivity list = AppFlow.openShop(AppFlow.launchToMain(), "鲜果屋");
    GoodsSearchListActivity search = openSearch(list);
    search(search, "果", "火龙果");
    // Each result row flattens to its name, its price and the add sign, one per line, in the order
    // the server returns them.
    assertEquals("苹果（斤）\n￥12.80\n＋\n芒果（斤）\n￥8.00\n＋\n火龙果（斤）\n￥8.00\n＋\n",
        shown(search, R.id.goods_list));
    MyRefreshListView results = search.findViewById(R.id.goods_list);
    // Refreshes the current results; after the refresh ends, the same keyword's goods must still
    // be listed.
    AppFlow.pull(results, 400);
    AppFlow.waitUntil(() -> !results.isRefreshing());
    assertTrue(shown(search, R.id.goods_list).contains("火龙果"));
    search(search, "瓜", "哈密瓜");
    // A new keyword replaces the earlier results rather than adding to them.
    assertFalse(shown(search, R.id.goods_list).contains("苹果"));
    search.findViewById(R.id.cancel).performClick();

    // Reopening search from the same goods list shows the stored keyword history; idling lets that
    // list fill before it is read.
    GoodsSearchListActivity again = openSearch(list);
    shadowOf(Looper.getMainLooper()).idle();
    // History lists the newest keyword first and ends with the clear-history row.
    assertEquals("瓜\n果\n清除历史记录\n", shown(again, R.id.historylist));
    ListView history = again.findViewById(R.id.historylist);
    // Tapping a history row runs that keyword's search again.
    history.performItemClick(AppFlow.row(history, "果"), 1, 0);
    AppFlow.waitUntil(() -> shown(again, R.id.goods_list).contains("火龙果"));
    // The clear row empties the history, so the list then shows no text at all.
    AppFlow.row(history, "清除历史记录").performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("", shown(again, R.id.historylist));
  }

  @Test
  public void goodsAddedOnTheResultsShowInTheShopsListOnReturn() throws Exception {
    GoodsListActivity list = AppFlow.openShop(AppFlow.launchToMain(), "鲜果屋");
    GoodsSearchListActivity search = openSearch(list);
    search(search, "苹果", "苹果");
    ListView results = ((MyRefreshListView) search.findViewById(R.id.goods_list)).getRefreshableView();
    // Adds one unit of the goods straight from its result row.
    AppFlow.row(results, "苹果").findViewById(R.id.add).performClick();
    // The bottom bar shows a count of one and a total equal to one unit's price.
    assertTrue(shown(search, R.id.bottom).contains("1\n共计 \n合计：\n￥12.80"));
    search.findViewById(R.id.cancel).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Back on the shop's goods list, the same goods show minus, one and plus, so the quantity
    // added on the search screen carries over.
    ListView goods = ((MyRefreshListView) list.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    assertTrue(AppFlow.texts(goods).startsWith("苹果（斤）\n￥12.80\n－\n1\n＋\n"));
  }
}
