/*
 * Tests managing delivery addresses, both from checkout and from the shop address manager. Screens
 * are opened without real navigation. open takes the next Intent a screen started, builds that
 * activity class with Robolectric and runs its setup. backTo replays the lifecycle an opener goes
 * through when the screen above it closes, which is where its list reloads. checkout walks from
 * the home shop list through the shop's goods and the cart list to checkout, and returns the
 * checkout's controller. save clears old toasts and returns the validation message. A chooser's
 * result is handed back to checkout by hand.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.AppTestRunner;
import com.telvarex.buyer.AppFlow;
import com.telvarex.buyer.api.ApiManager;
import com.telvarex.buyer.common.MyRefreshListView;
import com.telvarex.buyer.home.ui.MainActivity;
import com.telvarex.buyer.order.model.Address;
import com.telvarex.buyer.order.ui.ShopAddressManagerActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class AddressesTest {
  /**
   * The application context passed to the direct API calls that check the server's state.
   */
  private final Context app = RuntimeEnvironment.getApplication();

  /** From the home list through the fruit shop with two pounds of apples to the checkout. */
  private static ActivityController<Activity> checkout(MainActivity main) throws Exception {
    AppFlow.waitUntil(() -> AppFlow.texts(main.getWindow().getDecorView()).contains("鲜果屋"));
    ListView shops = ((MyRefreshListView) main.findViewById(R.id.shop_refresh_listview))
        .getRefreshableView();
    // Taps each visible row whose text names the shop; adding the first visible position turns the
    // child index into an adapter position.
    for (int i = 0; i < shops.getChildCount(); i++) {
      if (AppFlow.texts(shops.getChildAt(i)).contains("鲜果屋")) {
        shops.performItemClick(shops.getChildAt(i), shops.getFirstVisiblePosition() + i, 0);
      }
    }
    Activity goods = AppFlow.next(main);
    AppFlow.waitUntil(() -> AppFlow.texts(goods.getWindow().getDecorView()).contains("苹果"));
    // The first add button found belongs to the first goods row, so two taps make its quantity
    // two.
    goods.findViewById(R.id.add).performClick();
    goods.findViewById(R.id.add).performClick();
    goods.findViewById(R.id.confirm).performClick();
    // The goods screen's confirm opens a list screen, and that screen's confirm opens the
    // checkout.
    Activity list = open(goods).get();
    list.findViewById(R.id.confirm).performClick();
    return open(list);
  }

  /** The screen that from started, created and shown, with its controller for later. */
  private static ActivityController<Activity> open(Activity from) throws Exception {
    // Waits until an Intent is queued; peek leaves it in place, while get removes it so the next
    // open sees the following Intent.
    AppFlow.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
    Intent intent = shadowOf(from).getNextStartedActivity();
    @SuppressWarnings("unchecked")
    Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, intent).setup();
  }

  /** The screen comes to the front again, as when the one it opened closes. */
  private static void backTo(ActivityController<?> screen) {
    // These are the steps Android runs on an opener when the screen above it finishes; list
    // screens reload on this path.
    screen.pause().stop().restart().start().resume();
  }

  private static void type(Activity form, int field, String text) {
    ((EditText) form.findViewById(field)).setText(text);
  }

  /** Saves the form and returns the toast it answers with, if any. */
  private static String save(Activity form) {
    // Resetting first means a toast left from an earlier save cannot be returned; if this save
    // shows no toast, the result is null.
    ShadowToast.reset();
    form.findViewById(R.id.tv_save).performClick();
    return ShadowToast.getTextOfLatestToast();
  }

  private static void add(ActivityController<?> list, int addButton, String name, String address)
      throws Exception {
    list.get().findViewById(addButton).performClick();
    Activity form = open(list.get()).get();
    // The title confirms the form opened in add mode.
    assertEquals("添加收货人", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
    type(form, R.id.ed_username, name);
    type(form, R.id.ed_phone, "13987654321");
    type(form, R.id.ed_address, address);
    save(form);
    // Saving is asynchronous, so the helper waits for the form to close before bringing the list
    // back.
    AppFlow.waitUntil(form::isFinishing);
    backTo(list);
  }

  private static ListView rows(ActivityController<?> screen, int list, int count) throws Exception {
    ListView rows = (ListView) screen.get().findViewById(list);
    // Waiting for both the adapter count and the laid-out children keeps getChildAt valid for
    // every row.
    AppFlow.waitUntil(() -> rows.getCount() == count && rows.getChildCount() == count);
    return rows;
  }

  @Test
  public void addressesAreAddedCheckedEditedDeletedAndOneIsChosenAtCheckout() throws Exception {
    // A saved login is needed to reach the user's addresses and the checkout.
    ActivityController<Activity> cart =
        checkout((MainActivity) AppFlow.launchWithSavedLogin("13900000604", "123456"));
    cart.get().findViewById(R.id.address_info).performClick();
    ActivityController<Activity> choose = open(cart.get());

    choose.get().findViewById(R.id.bt_address_manager).performClick();
    Activity form = open(choose.get()).get();
    // Each save reports the first missing or invalid field, in order: name, phone, phone format,
    // address. A ten-digit phone is rejected and an eleven-digit one accepted.
    assertEquals("请输入收货人姓名", save(form));
    type(form, R.id.ed_username, "王五");
    assertEquals("请输入联系电话", save(form));
    type(form, R.id.ed_phone, "1391234567");
    assertEquals("联系电话格式不正确", save(form));
    type(form, R.id.ed_phone, "13912345678");
    assertEquals("请输入详细地址", save(form));
    type(form, R.id.ed_address, "北京市东城区东单北大街5号");
    save(form);
    AppFlow.waitUntil(form::isFinishing);
    backTo(choose);
    ListView list = rows(choose, R.id.address_list, 1);
    // With only one address, its delete button is disabled.
    assertFalse(list.getChildAt(0).findViewById(R.id.tv_delete).isEnabled());
    add(choose, R.id.bt_address_manager, "赵六", "北京市东城区金宝街9号");

    list = rows(choose, R.id.address_list, 2);
    // The second row's edit opens the form in edit mode, filled with the stored address.
    list.getChildAt(1).findViewById(R.id.tv_edit).performClick();
    form = open(choose.get()).get();
    assertEquals("编辑收货人", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
    assertEquals("北京市东城区金宝街9号", ((EditText) form.findViewById(R.id.ed_address)).getText().toString());
    type(form, R.id.ed_address, "北京市东城区金宝街10号");
    save(form);
    AppFlow.waitUntil(form::isFinishing);
    backTo(choose);
    // The chooser reloads after backTo, so the edited address appears without reopening it.
    AppFlow.waitUntil(() -> AppFlow.texts(choose.get().getWindow().getDecorView()).contains("金宝街10号"));

    list = rows(choose, R.id.address_list, 2);
    // Deleting asks for confirmation in a dialog, and the row goes only after confirm is tapped.
    list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
    Dialog sure = ShadowDialog.getLatestDialog();
    assertEquals("确定删除该收货地址吗？", ((TextView) sure.findViewById(R.id.tv_title)).getText().toString());
    sure.findViewById(R.id.tv_confirm).performClick();
    list = rows(choose, R.id.address_list, 1);
    @SuppressWarnings("unchecked")
    List<Address> kept = (List<Address>) OrdersTest.call(h -> ApiManager.getInstance().getAddresses(app, h, 15)).obj;
    assertEquals(1, kept.size());
    assertEquals("赵六", kept.get(0).getConsigneeName());

    // Choosing an address finishes the chooser with a result.
    list.getChildAt(0).findViewById(R.id.iv_choose_address).performClick();
    AppFlow.waitUntil(choose.get()::isFinishing);
    // Robolectric does not deliver that result by itself, so the chooser's result code and Intent
    // are passed to the checkout by hand.
    shadowOf(cart.get()).receiveResult(choose.getIntent(), shadowOf(choose.get()).getResultCode(),
        shadowOf(choose.get()).getResultIntent());
    String shown = AppFlow.texts(cart.get().getWindow().getDecorView());
    assertTrue(shown, shown.contains("赵六") && shown.contains("13987654321") && shown.contains("金宝街10号"));
  }

  @Test
  public void addressManagerListsAddsAndLocatesTheAddress() throws Exception {
    AppFlow.launchWithSavedLogin("13900000605", "123456");
    ActivityController<ShopAddressManagerActivity> manager =
        Robolectric.buildActivity(ShopAddressManagerActivity.class).setup();
    add(manager, R.id.layout_add, "孙七", "北京市东城区灯市口大街3号");
    rows(manager, R.id.shop_list, 1);

    // Each fix holds a latitude, a longitude and the text expected afterwards, which is either a
    // toast or the value of the address field.
    String[][] fixes = {{"31.0", "110.0", "获取地址失败"},
        {"39.9056", "116.3977", "北京市东城区天安门广场"}, {"39.9121", "116.4181", "北京市东城区东单公园"}};
    manager.get().findViewById(R.id.layout_add).performClick();
    Activity form = open(manager.get()).get();
    try {
      // The first fix is far from every known place and gives a failure toast; the next two fill
      // the address field with the nearest place.
      for (String[] fix : fixes) { // far from every known place, then near two of them
        System.setProperty("baidu.latitude", fix[0]);
        System.setProperty("baidu.longitude", fix[1]);
        form.findViewById(R.id.mPosition).performClick();
        AppFlow.waitUntil(() -> fix[2].equals(ShadowToast.getTextOfLatestToast())
            || ((EditText) form.findViewById(R.id.ed_address)).getText().toString().equals(fix[2]));
      }
    } finally {
      System.clearProperty("baidu.latitude");
      System.clearProperty("baidu.longitude");
    }
  }
}
