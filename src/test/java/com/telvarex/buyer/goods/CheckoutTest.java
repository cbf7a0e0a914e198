/*
 * Drives the order flow through real screens. A shop's goods list fills the cart, the cart bar's
 * confirm opens the order list, and the order list's confirm opens checkout, which sends the order
 * and opens its details. shopWith and checkout build that path, so each test starts at the point
 * it checks. Login comes from AppFlow.launchWithSavedLogin or from the login screen itself. The
 * cart lives in CartManager, so its contents carry across all these activities.
 */
package com.telvarex.buyer.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.AppTestRunner;
import com.telvarex.buyer.AppFlow;
import com.telvarex.buyer.common.MyRefreshListView;
import com.telvarex.buyer.goods.ui.GoodsListActivity;
import com.telvarex.buyer.goods.ui.ShoppingCartActivity;
import com.telvarex.buyer.goods.ui.ShoppingListActivity;
import com.telvarex.buyer.home.ui.MainActivity;
import com.telvarex.buyer.order.model.Order;
import com.telvarex.buyer.order.ui.ChooseShopAddressActivity;
import com.telvarex.buyer.order.ui.OrderInformationActivity;
import com.telvarex.buyer.privateinfo.ui.Personal_LoginActivity;
import com.telvarex.buyer.privateinfo.ui.Personal_RedPaperActivity;
import com.telvarex.buyer.util.CartManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Confirm on a shop's cart bar, the order list before checkout and the checkout screen. */
@RunWith(AppTestRunner.class)
public class CheckoutTest {

  private static ListView list(Activity activity, int id) {
    // The goods lists are pull-to-refresh wrappers, and their rows sit in the ListView each one
    // wraps.
    return ((MyRefreshListView) activity.findViewById(id)).getRefreshableView();
  }

  /** Opens the shop from the home tab and adds count of the item to the cart. */
  static GoodsListActivity shopWith(MainActivity main, String shop, String item, int count)
      throws Exception {
    GoodsListActivity goods = AppFlow.openShop(main, shop);
    ListView rows = list(goods, R.id.pull_refresh_list);
    // Rows come from the server after the shop opens, so the helper waits for the item's row
    // before clicking.
    AppFlow.waitUntil(() -> AppFlow.row(rows, item) != null);
    for (int i = 0; i < count; i++) {
      // Each click adds one unit, so count clicks leave count units of the item in the cart. The
      // row is looked up again on every pass.
      AppFlow.row(rows, item).findViewById(R.id.add).performClick();
    }
    return goods;
  }

  /** From the cart bar's confirm through the order list to the checkout screen. */
  private static ShoppingCartActivity checkout(GoodsListActivity goods, boolean delivery)
      throws Exception {
    goods.findViewById(R.id.confirm).performClick();
    ShoppingListActivity shopping = AppFlow.next(goods);
    if (delivery) { // self-pickup is chosen at first
      shopping.findViewById(R.id.delivery_self).performClick();
    }
    shopping.findViewById(R.id.confirm).performClick();
    // The order list starts checkout only after work that finishes later, so the test waits for
    // the started intent before following it.
    AppFlow.waitUntil(() -> shadowOf(shopping).peekNextStartedActivity() != null);
    return AppFlow.next(shopping);
  }

  /** The dialog that greets a first login with a red paper, while it shows. */
  private static Dialog welcome() {
    Dialog d = ShadowDialog.getLatestDialog();
    // Only a showing dialog that has a sure button counts, so a dismissed or different dialog
    // gives null.
    return d != null && d.isShowing() && d.findViewById(R.id.sure) != null ? d : null;
  }

  @Test
  public void aPausedOrClosedShopRefusesTheOrderWithItsMessage() throws Exception {
    MainActivity main = AppFlow.launchToMain();
    // Each shop refuses at the cart bar with its own toast, so the test tells the two refusals
    // apart by their texts.
    shopWith(main, "夜宵铺", "烤串", 1).findViewById(R.id.confirm).performClick();
    assertEquals("商家暂停营业，暂不能下单", ShadowToast.getTextOfLatestToast());
    shopWith(main, "早点铺", "豆浆", 1).findViewById(R.id.confirm).performClick();
    assertEquals("商家已打烊，暂不能下单", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void confirmWithoutLoginLogsInAndComesBackToTheShopWithTheCart() throws Exception {
    GoodsListActivity goods = shopWith(AppFlow.launchToMain(), "鲜果屋", "苹果", 2);
    goods.findViewById(R.id.confirm).performClick();
    // Without a login, confirm opens the login screen instead of the order list.
    Personal_LoginActivity login = AppFlow.next(goods);
    ((EditText) login.findViewById(R.id.edit_login_phone)).setText("13900000005");
    ((EditText) login.findViewById(R.id.edit_login_pwd)).setText("123456");
    login.findViewById(R.id.btn_login).performClick();
    // A first login for this number may show the welcome dialog instead of going back at once, so
    // either outcome ends the wait, and the dialog is dismissed if it shows.
    AppFlow.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null || welcome() != null);
    if (welcome() != null) {
      welcome().findViewById(R.id.sure).performClick();
    }
    AppFlow.backTo(login, goods);
    // The cart survives the login: two of 苹果 at ￥12.80 make the ￥25.60 on the bar.
    assertTrue(AppFlow.texts(goods.findViewById(R.id.bottom)).contains("2\n共计 \n合计：\n￥25.60"));
    goods.findViewById(R.id.confirm).performClick();
    ShoppingListActivity shopping = AppFlow.next(goods);
    assertTrue(AppFlow.texts(shopping.getWindow().getDecorView()).contains("苹果（斤）\n￥12.80\n－\n2\n"));
  }

  @Test
  public void checkoutSendsTheOrderWithTheChosenConsigneeNoteAndCouponAndClearsTheCart()
      throws Exception {
    // The saved login ends on MainActivity when the server accepts it, which the cast relies on.
    MainActivity main = (MainActivity) AppFlow.launchWithSavedLogin("13900000005", "123456");
    GoodsListActivity shop = shopWith(main, "鲜果屋", "苹果", 3);
    for (int i = 0; i < 2; i++) { // bananas have no big picture and no memo
      AppFlow.row(list(shop, R.id.pull_refresh_list), "香蕉").findViewById(R.id.add).performClick();
    }
    // Three 苹果 at ￥12.80 make ￥38.40, and two 香蕉 add ￥9.00 at ￥4.50 each, for ￥47.40. Delivery is
    // chosen, so checkout needs a consignee.
    ShoppingCartActivity checkout = checkout(shop, true);
    String shown = AppFlow.texts(checkout.getWindow().getDecorView());
    // Checkout shows a consignee for the account before any is chosen.
    assertTrue(shown, shown.contains("王小明\n13900000005\n地址：\n北京市东城区东单北大街5号\n"));
    checkout.findViewById(R.id.address_info).performClick();
    ChooseShopAddressActivity choose = AppFlow.next(checkout);
    ListView addresses = choose.findViewById(R.id.address_list);
    AppFlow.waitUntil(() -> AppFlow.row(addresses, "李小红") != null);
    AppFlow.row(addresses, "李小红").findViewById(R.id.iv_choose_address).performClick();
    AppFlow.waitUntil(() -> choose.isFinishing());
    // Robolectric does not pass results between activities by itself, so the address screen's
    // result code and intent are handed to checkout by hand, with the request intent checkout
    // started.
    shadowOf(checkout).receiveResult(shadowOf(checkout).getNextStartedActivityForResult().intent,
        shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
    shown = AppFlow.texts(checkout.getWindow().getDecorView());
    assertTrue(shown, shown.contains("李小红\n13900000007\n地址：\n北京市东城区东单北大街7号\n"));
    ((EditText) checkout.findViewById(R.id.message)).setText("请送到门口");
    checkout.findViewById(R.id.red_packets_layout).performClick();
    Personal_RedPaperActivity papers = AppFlow.next(checkout);
    ListView paperList = list(papers, R.id.red_list);
    AppFlow.waitUntil(() -> AppFlow.row(paperList, "新用户红包") != null);
    AppFlow.row(paperList, "新用户红包").findViewById(R.id.relative_left).performClick();
    papers.findViewById(R.id.tv_exit).performClick();
    // The chosen red paper comes back to checkout the same way.
    shadowOf(checkout).receiveResult(shadowOf(checkout).getNextStartedActivityForResult().intent,
        shadowOf(papers).getResultCode(), shadowOf(papers).getResultIntent());
    shown = AppFlow.texts(checkout.getWindow().getDecorView());
    // The ￥5.00 red paper comes off the ￥47.40 goods amount, leaving ￥42.40 to pay.
    assertTrue(shown, shown.contains("商品金额\n￥47.40\n优惠\n-￥5.00\n应付\n￥42.40\n"));

    checkout.findViewById(R.id.confirm).performClick();
    // Confirm first asks in a dialog, and sure sends the order.
    ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
    AppFlow.waitUntil(() -> shadowOf(checkout).peekNextStartedActivity() != null);
    // The order reaches the details screen as the serializable extra userOrder. Its total must be
    // the discounted ￥42.40 and its address the newly chosen one.
    Order order = (Order) shadowOf(checkout).peekNextStartedActivity().getSerializableExtra("userOrder");
    assertEquals(42.4f, order.getTotalPrice(), 0.001f);
    assertEquals("北京市东城区东单北大街7号", order.getAddress());
    OrderInformationActivity detail = AppFlow.next(checkout);
    shown = AppFlow.texts(detail.getWindow().getDecorView());
    assertTrue(shown, shown.contains("请送到门口") && shown.contains("北京市东城区东单北大街7号"));
    // Three plus two units make the five pieces the details count.
    assertTrue(shown, shown.contains("香蕉(斤)\n×2\n") && shown.contains("(共5件商品)"));
    // A placed order empties the shared cart.
    assertTrue(CartManager.getCart().getItems().isEmpty());
    assertEquals(0, CartManager.getCart().getQuantity());
  }

  @Test
  public void aSelfPickupBelowTheShopsMinimumIsOrdered() throws Exception {
    MainActivity main = (MainActivity) AppFlow.launchWithSavedLogin("13900000006", "123456");
    // One 苹果 at ￥12.80 is under the shop's minimum, yet self-pickup, service type 0, is ordered at
    // the full ￥12.80.
    ShoppingCartActivity checkout = checkout(shopWith(main, "鲜果屋", "苹果", 1), false);
    checkout.findViewById(R.id.confirm).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
    AppFlow.waitUntil(() -> shadowOf(checkout).peekNextStartedActivity() != null);
    Order order = (Order) shadowOf(checkout).peekNextStartedActivity().getSerializableExtra("userOrder");
    assertEquals(0, order.getServiceType());
    assertEquals(12.8f, order.getTotalPrice(), 0.001f);
  }

  @Test
  public void checkoutShowsThePromotionAndRefusesADeliveryWithoutConsignee() throws Exception {
    MainActivity main = (MainActivity) AppFlow.launchWithSavedLogin("13900000006", "123456");
    // Eight 橙汁 at ￥6.50 make ￥52.00, enough for the promotion's ￥10.00 off, so ￥42.00 is due.
    ShoppingCartActivity checkout = checkout(shopWith(main, "便民超市", "橙汁", 8), true);
    String shown = AppFlow.texts(checkout.getWindow().getDecorView());
    assertTrue(shown, shown.contains("商品金额\n￥52.00\n优惠\n-￥10.00\n应付\n￥42.00\n"));
    checkout.findViewById(R.id.confirm).performClick();
    // With delivery chosen and no consignee, confirm only shows a toast and starts nothing.
    assertEquals("请先选择收货地址", ShadowToast.getTextOfLatestToast());
    assertEquals(null, shadowOf(checkout).peekNextStartedActivity());
  }

  @Test
  public void theOrderListChangesTheCartAndWhenEmptiedLeadsBackToTheShop() throws Exception {
    MainActivity main = (MainActivity) AppFlow.launchWithSavedLogin("13900000006", "123456");
    GoodsListActivity goods = shopWith(main, "鲜果屋", "苹果", 1);
    goods.findViewById(R.id.confirm).performClick();
    ShoppingListActivity shopping = AppFlow.next(goods);
    // This add sits in the order list's own row, and one more makes two units at ￥25.60.
    shopping.findViewById(R.id.add).performClick();
    String shown = AppFlow.texts(shopping.getWindow().getDecorView());
    assertTrue(shown, shown.contains("苹果（斤）\n￥12.80\n－\n2\n＋\n合计：\n￥25.60\n"));
    // Subtract brings the count back to one, then a long press on the row asks to delete it, and
    // sure removes the last item.
    shopping.findViewById(R.id.goodsitems).findViewById(R.id.subtract).performClick();
    ((ViewGroup) shopping.findViewById(R.id.goodsitems)).getChildAt(0).performLongClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
    // With the order list empty, btn_shopping goes back to the shop. Idling lets the shop hide its
    // bar and show the row with only its add button.
    shopping.findViewById(R.id.btn_shopping).performClick();
    AppFlow.backTo(shopping, goods);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, goods.findViewById(R.id.bottom).getVisibility());
    assertTrue(AppFlow.texts(goods.findViewById(R.id.pull_refresh_list)).startsWith("苹果（斤）\n￥12.80\n＋\n"));
  }
}
