/*
 * Tests the orders tab, the order detail screen and push handling, checking the server state both
 * through the screens and straight through ApiManager. call makes one API request with a Handler
 * bound to the main looper and polls until a reply arrives. placeOrder builds a cart, submits it,
 * requires a success reply and returns the order the server created. Tests then change order state
 * through the API or ShopServer and check what the tabs and the detail show. orderId is per-test
 * state set by ordersTabWithAnOrder and read by later steps.
 */
package com.telvarex.buyer.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.AppTestRunner;
import com.telvarex.buyer.AppFlow;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.common.MyRefreshListView;
import com.telvarex.buyer.home.ui.MainActivity;
import com.telvarex.buyer.order.model.Order;
import com.telvarex.buyer.order.model.OrderGoods;
import com.telvarex.buyer.order.ui.OrderInformationActivity;
import com.telvarex.buyer.privateinfo.ui.Personal_LoginActivity;
import com.telvarex.server.ShopServer;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class OrdersTest {
  private final Context app = RuntimeEnvironment.getApplication();
  private int orderId;

  /** Sends one request through the app's API and waits for its reply. */
  static Message call(Consumer<Handler> request) throws Exception {
    Message[] reply = new Message[1];
    request.accept(new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        // The looper recycles a message once handleMessage returns, so a copy is kept to preserve
        // its fields.
        reply[0] = Message.obtain(msg);
      }
    });
    // Returns once any reply has arrived; a later reply would overwrite the slot.
    AppFlow.waitUntil(() -> reply[0] != null);
    return reply[0];
  }

  /**
   * Two pounds of apples and one of bananas (goods without a big picture or memo) from the fruit
   * shop, delivered, ordered as checkout orders them.
   */
  private Order placeOrder() throws Exception {
    // Delegates with the first goods id, which therefore gets quantity two.
    return placeOrder(2, 201, 202);
  }

  /** Two of the first goods and one of each other from the shop, delivered. */
  private Order placeOrder(int shopId, int... ids) throws Exception {
    Order cart = new Order();
    for (int id : ids) {
      OrderGoods goods = new OrderGoods();
      goods.setGoodsId(id);
      // The first id gets quantity 2 and every other id 1; for ids 201 and 202 that is 2 and 1. A
      // repeat of the first id would also get 2.
      goods.setQuantity(id == ids[0] ? 2 : 1);
      cart.getItems().add(goods);
    }
    cart.setShopId(shopId);
    cart.setContact("李四");
    cart.setReceiverPhone("13912345678");
    cart.setAddress("北京市东城区王府井大街1号");
    cart.setServiceType(1);
    Message reply = call(h -> ApiManager.getInstance().submitOrder(app, h, 1, cart));
    // A zero arg1 is required before obj is treated as the created order.
    assertEquals(0, reply.arg1);
    return (Order) reply.obj;
  }

  private static MainActivity ordersTab(String phone) throws Exception {
    MainActivity main = (MainActivity) AppFlow.launchWithSavedLogin(phone, "123456");
    main.findViewById(R.id.rb_mainactivity_order).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  /** The orders tab of a user with one new order, whose id is left in orderId. */
  private MainActivity ordersTabWithAnOrder(String phone) throws Exception {
    AppFlow.launchWithSavedLogin(phone, "123456");
    orderId = placeOrder().getId();
    MainActivity main = ordersTab(phone);
    // Waits until the new order appears in the waiting list, so the tab has loaded before the test
    // goes on.
    waitToSee(main, "等待商家确认");
    return main;
  }

  private static String shown(Activity activity) {
    return AppFlow.texts(activity.getWindow().getDecorView());
  }

  private static void waitToSee(Activity activity, String text) throws Exception {
    AppFlow.waitUntil(() -> shown(activity).contains(text));
  }

  private static int rows(Activity main, int list) {
    // Counts rows on the inner list of the MyRefreshListView.
    return AppFlow.rows(((MyRefreshListView) main.findViewById(list)).getRefreshableView());
  }

  @Test
  public void ordersTabAsksALoggedOutUserToLogIn() throws Exception {
    MainActivity main = AppFlow.launchToMain();
    main.findViewById(R.id.rb_mainactivity_order).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(AppFlow.next(main) instanceof Personal_LoginActivity);
  }

  @Test
  public void ordersTabListsTheThreeKindsWithTheirCountsSwitchesTabsAndPages() throws Exception {
    AppFlow.launchWithSavedLogin("13900000601", "123456");
    // Setup traced: one order from the second shop is cancelled, twelve stay waiting, one moves to
    // received and one more is cancelled. The tabs should then count waiting 12, received 1 and
    // cancelled 2.
    int lateShop = placeOrder(3, 301).getId(); // a shop without business hours
    call(h -> ApiManager.getInstance().cancelOrder(app, h, 12, lateShop, "不想要了"));
    for (int i = 0; i < 12; i++) {
      placeOrder();
    }
    int received = placeOrder().getId();
    call(h -> ApiManager.getInstance().updateOrderState(app, h, 13, received, 1));
    int cancelled = placeOrder().getId();
    call(h -> ApiManager.getInstance().cancelOrder(app, h, 12, cancelled, "不想要了"));

    MainActivity main = ordersTab("13900000601");
    // The first page holds ten of the twelve waiting orders.
    AppFlow.waitUntil(() -> rows(main, R.id.pull_refresh_list_receiving) == 10);
    waitToSee(main, "待收货12单");
    assertTrue(shown(main), shown(main).contains(
        "等待商家确认\n苹果\n×2\n￥12.80\n香蕉\n×1\n￥4.50\n共3件商品\n合计:  ￥30.10"));

    main.findViewById(R.id.tv_finish).performClick();
    waitToSee(main, "已收货1单");
    ((ViewPager) main.findViewById(R.id.vPager)).setCurrentItem(2);
    waitToSee(main, "已取消2单");
    // The selected tab's label turns deep red.
    assertEquals(main.getResources().getColor(R.color.deep_red),
        ((TextView) main.findViewById(R.id.tv_cancel)).getCurrentTextColor());
    ListView cancelledRows = ((MyRefreshListView) main.findViewById(R.id.pull_refresh_list_canced))
        .getRefreshableView();
    AppFlow.waitUntil(() -> AppFlow.row(cancelledRows, "夜宵铺") != null);
    // Business hours appear only for the shop that has them.
    assertTrue(AppFlow.texts(AppFlow.row(cancelledRows, "鲜果屋")).contains("09:00-21:00"));
    assertFalse(AppFlow.texts(AppFlow.row(cancelledRows, "夜宵铺")).contains("09:00-21:00"));

    ((ViewPager) main.findViewById(R.id.vPager)).setCurrentItem(0);
    View waiting = main.findViewById(R.id.pull_refresh_list_receiving);
    ListView waitingRows = ((MyRefreshListView) waiting).getRefreshableView();
    // Pulling the other way loads the next page, taking the rows from 10 to 12.
    AppFlow.pull((MyRefreshListView) waiting, -400);
    AppFlow.waitUntil(() -> rows(main, R.id.pull_refresh_list_receiving) == 12);

    // Back from a detail reloads every tab from its first page.
    waitingRows.performItemClick(null, waitingRows.getHeaderViewsCount(), 0);
    Activity detail = AppFlow.next(main);
    detail.findViewById(R.id.lay_back).performClick();
    // Coming back from a detail reloads each tab from page one, so the list drops back to ten
    // rows.
    AppFlow.waitUntil(() -> rows(main, R.id.pull_refresh_list_receiving) == 10);
  }

  @Test
  public void orderDetailShowsTheOrderCallsTheShopAndCancelsWithAReason() throws Exception {
    MainActivity main = ordersTabWithAnOrder("13900000602");
    ListView waiting = ((MyRefreshListView) main.findViewById(R.id.pull_refresh_list_receiving))
        .getRefreshableView();
    waiting.performItemClick(null, waiting.getHeaderViewsCount(), 0);
    OrderInformationActivity detail = AppFlow.next(main);
    String seen = shown(detail);
    for (String part : new String[] {"待确认订单", "鲜果屋", "李四", "13912345678", "王府井大街1号",
        "苹果(斤)", "×2", "￥12.80", "香蕉(斤)", "合计:  ￥30.10", "(共3件商品)", "取消订单"}) {
      assertTrue(seen, seen.contains(part));
    }

    detail.findViewById(R.id.iv_telphone).performClick();
    Dialog dial = ShadowDialog.getLatestDialog();
    // The call dialog shows the shop's number, and confirming starts a dial Intent for that
    // number.
    assertEquals("拨打商家电话：01065005678",
        ((TextView) dial.findViewById(R.id.tv_title)).getText().toString());
    dial.findViewById(R.id.tv_confirm).performClick();
    Intent dialed = shadowOf(detail).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dialed.getAction());
    assertEquals("tel:01065005678", dialed.getDataString());

    detail.findViewById(R.id.tv_state_button).performClick();
    Dialog cancel = ShadowDialog.getLatestDialog();
    RadioGroup reasons = (RadioGroup) cancel.findViewById(R.id.reasons);
    // Picks the second cancel reason; the server must then hold that reason and the cancelled
    // status.
    reasons.getChildAt(1).performClick();
    cancel.findViewById(R.id.tv_confirm).performClick();
    waitToSee(detail, "订单已取消，如已付款将原路退回");
    assertEquals("已取消订单", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
    Order atServer = (Order) call(h -> ApiManager.getInstance().requestOrderDetail(app, h, 15, orderId)).obj;
    assertEquals(6, atServer.getStatus());
    assertEquals("配送时间太长", atServer.getReason());

    detail.findViewById(R.id.lay_back).performClick();
    // After the cancel, the waiting list is empty and the cancelled tab counts and lists the one
    // order.
    AppFlow.waitUntil(() -> rows(main, R.id.pull_refresh_list_receiving) == 0);
    ((ViewPager) main.findViewById(R.id.vPager)).setCurrentItem(2);
    waitToSee(main, "已取消1单");
    AppFlow.waitUntil(() -> rows(main, R.id.pull_refresh_list_canced) == 1);
  }

  /** The order detail that a tap on the pushed notification opens. */
  private OrderInformationActivity openedFromPush(String extras) {
    // Opening the notification makes the application start a screen; that Intent is then used to
    // build the detail.
    JPushInterface.deliver(app, JPushInterface.ACTION_NOTIFICATION_OPENED, extras);
    shadowOf(Looper.getMainLooper()).idle();
    Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    return Robolectric.buildActivity(OrderInformationActivity.class, opened).setup().get();
  }

  @Test
  public void pushedOrderMarksItsTabReloadsAndOpensItsDetailWhereReceiptIsConfirmed() throws Exception {
    MainActivity main = ordersTabWithAnOrder("13900000603");
    String extras = "{\"order_id\":" + orderId + ",\"order_type\":\"wait\"}";
    // The server-side state changes before the push, so the detail loads the new state when it
    // opens.
    ShopServer.shopSetsOrderState(orderId, 3);
    waitToSee(openedFromPush(extras), "1分钟前商家开始配送");
    ShopServer.shopSetsOrderState(orderId, 10);
    JPushInterface.deliver(app, JPushInterface.ACTION_NOTIFICATION_RECEIVED, extras);
    // A received push marks the receiving tab and shows the order badge; pulling the list reloads
    // it and hides both.
    AppFlow.waitUntil(() -> main.findViewById(R.id.iv_receiving).getVisibility() == View.VISIBLE);
    assertEquals(View.VISIBLE, main.findViewById(R.id.order_point).getVisibility());
    AppFlow.pull(main.findViewById(R.id.pull_refresh_list_receiving), 400);
    waitToSee(main, "已送达");
    assertEquals(View.GONE, main.findViewById(R.id.iv_receiving).getVisibility());
    assertEquals(View.GONE, main.findViewById(R.id.order_point).getVisibility());

    // Once the order has been delivered, the detail offers receipt confirmation; after confirming,
    // the waiting list empties and the received tab counts one.
    OrderInformationActivity detail = openedFromPush(extras);
    waitToSee(detail, "确认收货");
    detail.findViewById(R.id.tv_state_button).performClick();
    AppFlow.waitUntil(() -> "订单详情".equals(
        ((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
    detail.findViewById(R.id.lay_back).performClick();
    AppFlow.waitUntil(() -> rows(main, R.id.pull_refresh_list_receiving) == 0);
    main.findViewById(R.id.tv_finish).performClick();
    waitToSee(main, "已收货1单");
  }
}
