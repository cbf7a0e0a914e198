/*
 * Robolectric tests that drive the app as a user would, from the main screen's personal tab
 * through login, registration, password reset and change, third-party binding, browse history,
 * coupons at checkout and coupon sharing. Private helpers wrap the taps, typing and waits:
 * AppFlow.next picks up the screen that a tap started, and AppFlow.waitUntil polls until the app's
 * asynchronous replies land. Login state is read back through state(), and ShopServer.codeSentTo
 * supplies the SMS codes that get typed in. Most tests set the field main through openTab or
 * launchToMain, and the tab helpers read it, so one of those must run first.
 */
package com.telvarex.buyer.privateinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.text.ShortMessage;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.AppTestRunner;
import com.telvarex.buyer.AppFlow;
import com.telvarex.buyer.common.MyRefreshListView;
import com.telvarex.buyer.goods.ui.GoodsListActivity;
import com.telvarex.buyer.home.model.ContactInfo;
import com.telvarex.buyer.home.model.ProductDetail;
import com.telvarex.buyer.home.ui.CooperationActivity;
import com.telvarex.buyer.home.ui.MainActivity;
import com.telvarex.buyer.util.PrefsUtil;
import com.telvarex.server.ShopServer;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account, coupon and sharing jobs, from the main screen's personal tab. */
@RunWith(AppTestRunner.class)
public class PersonalTest {
  /**
   * Shared by every test in the run and only ever increased, so each newPhone call yields a
   * different number. Seeding it from the clock's last eight digits makes numbers from a new run
   * unlikely to repeat earlier ones.
   */
  private static long nextPhone = System.currentTimeMillis() % 100000000;
  /**
   * Main screen of the current test. openTab, launchToMain or a relaunch sets it, and the tab
   * helpers read it.
   */
  private MainActivity main;

  // ---- how a user moves through the screens

  private void openTab() throws Exception {
    // Starts the app afresh on the main screen, then moves to the personal tab.
    main = AppFlow.launchToMain();
    showTab();
  }

  private void showTab() throws Exception {
    // The wait only checks that the logged-out header row exists, not that it is visible, so it
    // ends whether or not a user is logged in.
    main.findViewById(R.id.rb_mainactivity_more).performClick();
    AppFlow.waitUntil(() -> main.findViewById(R.id.rl_personalout) != null);
  }

  private static String shown(Activity screen) {
    // Gathers all text under the window's root view; the tests match substrings whose lines are
    // split by newlines, such as "5.00\n可使用".
    return AppFlow.texts(screen.getWindow().getDecorView());
  }

  private static Activity open(Activity from, int id) throws Exception {
    // The tap must start an activity, because AppFlow.next reads the next start from this screen.
    from.findViewById(id).performClick();
    return AppFlow.next(from);
  }

  private static void type(Activity screen, int id, String text) {
    ((EditText) screen.findViewById(id)).setText(text);
  }

  private static void waitForToast(String text) throws Exception {
    // Only the newest toast counts, so an older toast with the same text doesn't end the wait.
    AppFlow.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
  }

  /** The reply has come when the loading dialog has gone. */
  private static void waitForReply() throws Exception {
    // Only the latest dialog is checked, so the preceding tap must have shown a loading dialog. If
    // that dialog has already closed, the wait ends at once.
    AppFlow.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
  }

  /** The showing dialog that holds the view id, or null. */
  private static Dialog dialogWith(int id) {
    // Only the most recently shown dialog is checked, so an earlier dialog that is still showing
    // is never returned.
    Dialog d = ShadowDialog.getLatestDialog();
    return d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
  }

  /** Confirms (or cancels) the confirm dialog a row opens. */
  private void answer(int row, int button) {
    main.findViewById(row).performClick();
    // The dialog is found by its cancel button, so the row must open a dialog that holds one, or
    // the chained call fails.
    dialogWith(R.id.cancel).findViewById(button).performClick();
  }

  /** Waits until the screen goes on after a login; confirms the new user's gift notice first. */
  private static Intent afterLogin(Activity screen) throws Exception {
    // Two endings are possible: the screen starts its next activity, or a dialog with a sure
    // button but no cancel button shows. That pairing tells the gift notice apart from two-button
    // confirm dialogs.
    AppFlow.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null
        || (dialogWith(R.id.sure) != null && dialogWith(R.id.cancel) == null));
    if (shadowOf(screen).peekNextStartedActivity() == null) {
      // No activity has started yet, so the notice is showing; confirming it lets the screen go
      // on.
      dialogWith(R.id.sure).findViewById(R.id.sure).performClick();
    }
    // Takes the started intent and removes it, so a later peek on this screen sees only newer
    // starts.
    return shadowOf(screen).getNextStartedActivity();
  }

  private Activity login(String phone, String password) throws Exception {
    // Taps login without waiting. Callers choose what to wait for: a toast for a refusal, or
    // afterLogin for success.
    Activity login = open(main, R.id.rl_personalout);
    type(login, R.id.edit_login_phone, phone);
    type(login, R.id.edit_login_pwd, password);
    login.findViewById(R.id.btn_login).performClick();
    return login;
  }

  private static String newPhone() {
    // Builds 139 followed by eight zero-padded digits; for example, nextPhone 42 gives
    // 13900000042. The modulo wraps anything past 99999999 back to 00000000, so the number stays
    // eleven digits.
    return String.format("139%08d", nextPhone++ % 100000000);
  }

  /** Asks for a code for the phone and types it as the SMS gives it. */
  private static void enterCode(Activity screen, String phone) throws Exception {
    screen.findViewById(R.id.tv_verification_pwd).performClick();
    // Polls until a code has been recorded for this phone, then types that exact code.
    AppFlow.waitUntil(() -> ShopServer.codeSentTo(phone) != null);
    type(screen, R.id.edit_verification_pwd, ShopServer.codeSentTo(phone));
  }

  /** Registers a new phone with password abc123 from the tab; the user is then logged in. */
  private String signUp() throws Exception {
    // The register screen is reached through the login screen.
    Activity regist = open(open(main, R.id.rl_personalout), R.id.txt_register_byphone);
    String phone = newPhone();
    type(regist, R.id.edit_regist_phone, phone);
    enterCode(regist, phone);
    type(regist, R.id.edit_regist_pwd, "abc123");
    regist.findViewById(R.id.btn_regist).performClick();
    // afterLogin confirms the new user's notice, leaving main on the logged-in tab.
    afterLogin(regist);
    return phone;
  }

  private int state() {
    // Reads the login state from the personal prefs, with 0 when absent. The tests read 0 as
    // logged out, 1 after a phone login or registration, and 2 after a third-party login.
    return PrefsUtil.getInt(main, "personal", "personal_state_key", 0);
  }

  private boolean visible(int id) {
    // Only VISIBLE counts; INVISIBLE and GONE both read false.
    return main.findViewById(id).getVisibility() == View.VISIBLE;
  }

  /** Taps the row of the list that shows the text. */
  private static void tapRow(ListView list, String text) {
    // Only the rows currently laid out are searched, so the row must be on screen. The adapter
    // position is the first visible position plus the child index.
    for (int i = 0; i < list.getChildCount(); i++) {
      if (AppFlow.texts(list.getChildAt(i)).contains(text)) {
        list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
        return;
      }
    }
    // Fails the test rather than tapping nothing.
    throw new AssertionError("no row " + text);
  }

  private static View viewWith(View view, int id, String text) {
    // A view matches on all the text it holds, its descendants' text included. The search is
    // depth-first, so a matching parent is returned before any of its children.
    if (view.getId() == id && AppFlow.texts(view).contains(text)) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = viewWith(((ViewGroup) view).getChildAt(i), id, text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private Activity openShop(String name) throws Exception {
    // The shop list loads asynchronously, so the test waits for the name before tapping its row.
    AppFlow.waitUntil(() -> shown(main).contains(name));
    tapRow(((MyRefreshListView) main.findViewById(R.id.shop_refresh_listview))
        .getRefreshableView(), name);
    return AppFlow.next(main);
  }

  /** Puts bottles of water into the cart and taps the cart's confirm button. */
  private Activity buyWater(int bottles) throws Exception {
    Activity shop = openShop("便民超市");
    AppFlow.waitUntil(() -> shown(shop).contains("矿泉水"));
    for (int i = 0; i < bottles; i++) {
      // Each pass taps the first add button in view order, so the number of taps sets the bottle
      // count.
      viewWith(shop.getWindow().getDecorView(), R.id.add, "＋").performClick();
    }
    // When no user is logged in, this tap leads to the login screen; otherwise it leads to the
    // order list. The caller reads whichever screen follows with AppFlow.next.
    shop.findViewById(R.id.confirm).performClick();
    return shop;
  }

  // ---- the jobs

  @Test
  public void loggedOutTabOffersLoginAndTheJoinRowOpensTheCooperationPage() throws Exception {
    openTab();
    assertTrue(visible(R.id.rl_personalout));
    assertFalse(visible(R.id.rl_personalin) || visible(R.id.layout_logout)
        || visible(R.id.layout_red));
    // The join row only turns visible once its data has arrived.
    AppFlow.waitUntil(() -> visible(R.id.layout_join));
    Activity join = open(main, R.id.layout_join);
    assertTrue(join instanceof CooperationActivity);
    // The cooperation page takes its link from the ContactInfo passed in the POPULARIZE_INFO
    // extra.
    assertEquals("http://api.shop.example/page/invite", ((ContactInfo) join.getIntent()
        .getSerializableExtra("POPULARIZE_INFO")).getUrl());
  }

  @Test
  public void phoneLoginRefusesBadInputThenShowsTheAccountUntilConfirmedLogout() throws Exception {
    openTab();
    // A ten-digit phone is refused at once with a toast, so no wait is needed.
    Activity login = login("1380000000", "123456");
    assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    type(login, R.id.edit_login_phone, "13800000000");
    type(login, R.id.edit_login_pwd, "654321");
    // A well-formed phone with a wrong password is refused only after the reply comes back, and
    // the state stays 0.
    login.findViewById(R.id.btn_login).performClick();
    waitForToast("wrong phone number or password");
    assertEquals(0, state());

    type(login, R.id.edit_login_pwd, "123456");
    login.findViewById(R.id.btn_login).performClick();
    // A successful login hands back to MainActivity and finishes the login screen, and state 1
    // marks a phone login.
    assertEquals(MainActivity.class.getName(), afterLogin(login).getComponent().getClassName());
    assertTrue(login.isFinishing());
    assertEquals(1, state());
    // The phone shows split 3-4-4 with dashes. The assert message carries the whole screen text
    // for diagnosis.
    assertTrue(shown(main), shown(main).contains("138-0000-0000\n0\n"));
    assertTrue(visible(R.id.layout_changepwd) && visible(R.id.layout_red));
    // A phone login offers password change and coupons but no unbind row.
    assertFalse(visible(R.id.layout_unbind));
    GridView heads = open(main, R.id.cover_personalin_photo).findViewById(R.id.grid_view_header);
    assertEquals(4, heads.getCount());
    // The picker offers four pictures; tapping the third checks it and leaves the first unchecked.
    heads.performItemClick(heads.getChildAt(2), 2, 2);
    assertTrue(((Checkable) heads.getChildAt(2)).isChecked());
    assertFalse(((Checkable) heads.getChildAt(0)).isChecked());

    // Cancelling the logout dialog keeps the user logged in. Only sure clears the state to 0 and
    // brings back the login header.
    answer(R.id.layout_logout, R.id.cancel);
    assertEquals(1, state());
    answer(R.id.layout_logout, R.id.sure);
    AppFlow.waitUntil(() -> visible(R.id.rl_personalout));
    assertEquals(0, state());
  }

  @Test
  public void loginFromTheCartReturnsToTheShop() throws Exception {
    // Starts logged out and goes straight to the shop, without opening the tab.
    main = AppFlow.launchToMain();
    Activity login = AppFlow.next(buyWater(1));
    type(login, R.id.edit_login_phone, "13800000000");
    type(login, R.id.edit_login_pwd, "123456");
    login.findViewById(R.id.btn_login).performClick();
    Intent back = afterLogin(login);
    // After login, the app returns to the goods list with get_promotion set and
    // FLAG_ACTIVITY_CLEAR_TOP as the only flag.
    assertEquals(GoodsListActivity.class.getName(), back.getComponent().getClassName());
    assertTrue(back.getBooleanExtra("get_promotion", false));
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
  }

  @Test
  public void thirdPartyLoginBindsAPhoneFirstThenLogsInUntilUnbound() throws Exception {
    String account = "qq_" + newPhone();
    // Gives this run a fresh third-party account id through a system property; the finally block
    // clears it so no other test logs in as this account.
    System.setProperty("sharesdk.QQ.id", account);
    try {
      openTab();
      Activity login = open(main, R.id.rl_personalout);
      login.findViewById(R.id.cover_qq_login).performClick();
      // The first login with an unknown account answers asynchronously and must go through phone
      // binding.
      AppFlow.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
      Activity bind = AppFlow.next(login);
      assertTrue(bind instanceof Person_BindPhoneActivity);
      String phone = newPhone();
      type(bind, R.id.edit_phone, phone);
      // Bind stays disabled until a code has been entered.
      assertFalse(bind.findViewById(R.id.btn_bind).isEnabled());
      enterCode(bind, phone);
      bind.findViewById(R.id.btn_bind).performClick();
      afterLogin(bind);
      // State 2 and the stored third-party uid mark a third-party login, which gets an unbind row
      // but no password change.
      assertEquals(2, state());
      assertEquals(account, PrefsUtil.getString(main, "personal", "personal_third_uid_key", ""));
      assertTrue(visible(R.id.layout_unbind));
      assertFalse(visible(R.id.layout_changepwd));

      answer(R.id.layout_logout, R.id.sure);
      AppFlow.waitUntil(() -> visible(R.id.rl_personalout));
      Activity again = open(main, R.id.rl_personalout);
      again.findViewById(R.id.cover_qq_login).performClick();
      // Logging in again with the bound account skips binding and returns straight to the main
      // screen.
      assertEquals(MainActivity.class.getName(), afterLogin(again).getComponent().getClassName());
      // Two relaunches show that the login survives restarts with the state still 2.
      for (int start = 0; start < 2; start++) {
        assertTrue(AppFlow.next(AppFlow.launch()) instanceof MainActivity);
        assertEquals(2, state());
      }
      // a third-party login that left no phone stored still shows the account
      PrefsUtil.putString(main, "personal", "personal_userphone_key", "");
      // Relaunches so the tab rereads the prefs after the stored phone was cleared.
      main = AppFlow.next(AppFlow.launch());
      showTab();
      assertTrue(visible(R.id.layout_unbind));

      main.findViewById(R.id.layout_unbind).performClick();
      // Unbinding asks for confirmation first; sure then unbinds, toasts and sets the state back
      // to 0.
      assertEquals("确定解除QQ绑定吗？", AppFlow.texts(dialogWith(R.id.content)
          .findViewById(R.id.content)).trim());
      dialogWith(R.id.cancel).findViewById(R.id.sure).performClick();
      waitForToast("解除绑定成功");
      assertEquals(0, state());
      Activity unbound = open(main, R.id.rl_personalout);
      unbound.findViewById(R.id.cover_qq_login).performClick();
      AppFlow.waitUntil(() -> shadowOf(unbound).peekNextStartedActivity() != null);
      // Once unbound, the same account counts as unknown again and is sent to phone binding.
      assertTrue(AppFlow.next(unbound) instanceof Person_BindPhoneActivity);
    } finally {
      System.clearProperty("sharesdk.QQ.id");
    }
  }

  @Test
  public void registerRefusesAWrongCodeAndNeedsTheAgreementThenLogsIn() throws Exception {
    openTab();
    Activity regist = open(open(main, R.id.rl_personalout), R.id.txt_register_byphone);
    String phone = newPhone();
    type(regist, R.id.edit_regist_phone, phone);
    enterCode(regist, phone);
    // Keeps the real code so it can be typed back after the wrong one.
    String code = ShopServer.codeSentTo(phone);
    waitForReply();
    // After the code request's reply, the get-code button is disabled.
    assertFalse(regist.findViewById(R.id.tv_verification_pwd).isEnabled());
    // Types six digits that differ from the real code: 000000, or 111111 when the real code is
    // 000000.
    type(regist, R.id.edit_verification_pwd, code.equals("000000") ? "111111" : "000000");
    type(regist, R.id.edit_regist_pwd, "abc123");
    regist.findViewById(R.id.btn_regist).performClick();
    waitForReply();
    // The registration with the wrong code is refused, so the state stays 0.
    assertEquals(0, state());

    type(regist, R.id.edit_verification_pwd, code);
    // Unticks the agreement box, so registration is refused locally with a toast even with the
    // right code; ticking it again lets the registration through.
    regist.findViewById(R.id.iv_checkbox).performClick();
    regist.findViewById(R.id.btn_regist).performClick();
    assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
    regist.findViewById(R.id.iv_checkbox).performClick();
    regist.findViewById(R.id.btn_regist).performClick();
    afterLogin(regist);
    assertEquals(1, state());
    // Checks the registered phone in dashed form; for example, 13900000042 must show as 139-0000-.
    assertTrue(shown(main).contains(phone.substring(0, 3) + "-" + phone.substring(3, 7) + "-"));
  }

  @Test
  public void findPasswordAndChangePasswordEachSetTheNextLoginsPassword() throws Exception {
    openTab();
    String phone = signUp();
    // Logs out so the password can be reset from the login screen.
    answer(R.id.layout_logout, R.id.sure);
    AppFlow.waitUntil(() -> visible(R.id.rl_personalout));
    Activity find = open(open(main, R.id.rl_personalout), R.id.tv_find_password);
    type(find, R.id.edit_phone, phone);
    enterCode(find, phone);
    type(find, R.id.edit_pwd, "def456");
    find.findViewById(R.id.btn_finished).performClick();
    waitForToast("已重置登录密码，请重新登录");
    // The reset sets def456, and the find screen finishes after its toast.
    assertTrue(find.isFinishing());
    // The old password abc123 is now refused, and def456 logs in.
    Activity login = login(phone, "abc123");
    waitForToast("wrong phone number or password");
    type(login, R.id.edit_login_pwd, "def456");
    login.findViewById(R.id.btn_login).performClick();
    afterLogin(login);
    assertEquals(1, state());

    Activity change = open(main, R.id.layout_changepwd);
    // A wrong old password keeps the change screen open. With the current def456 the screen
    // finishes, and ghi789 becomes the password for the next login.
    type(change, R.id.edit_oldpwd, "abc123");
    type(change, R.id.edit_newpwd, "ghi789");
    change.findViewById(R.id.btn_changepwd_save).performClick();
    waitForReply();
    assertFalse(change.isFinishing());
    type(change, R.id.edit_oldpwd, "def456");
    change.findViewById(R.id.btn_changepwd_save).performClick();
    AppFlow.waitUntil(change::isFinishing);
    answer(R.id.layout_logout, R.id.sure);
    AppFlow.waitUntil(() -> visible(R.id.rl_personalout));
    afterLogin(login(phone, "ghi789"));
    assertEquals(1, state());
  }

  @Test
  public void browseHistoryListsTheOpenedShopsNewestFirstAndOpensThem() throws Exception {
    main = AppFlow.launchToMain();
    openShop("便民超市");
    // Waits for the wall-clock second to change before the second shop, so the two visits fall in
    // different seconds.
    long second = System.currentTimeMillis() / 1000;
    AppFlow.waitUntil(() -> System.currentTimeMillis() / 1000 > second);
    openShop("鲜果屋");
    showTab();
    Activity history = open(main, R.id.layout_history);
    AppFlow.waitUntil(() -> shown(history).contains("便民超市"));
    String rows = shown(history);
    // The shop opened later must be listed first; the assert message carries the listed text.
    assertTrue(rows, rows.indexOf("鲜果屋") < rows.indexOf("便民超市"));
    tapRow(((MyRefreshListView) history.findViewById(R.id.history_list)).getRefreshableView(),
        "鲜果屋");
    Activity shop = AppFlow.next(history);
    // Tapping a history row opens that shop with its ProductDetail in the SHOPSINFO extra.
    assertEquals("鲜果屋", ((ProductDetail) shop.getIntent().getSerializableExtra("SHOPSINFO"))
        .getShopName());
  }

  @Test
  public void couponListShowsEachCouponsTermsAndStateAndTheRules() throws Exception {
    openTab();
    // A newly registered user gets the new user's coupon.
    signUp();
    Activity coupons = open(main, R.id.layout_red);
    AppFlow.waitUntil(() -> shown(coupons).contains("新用户红包"));
    // Each coupon lists its terms line by line: usable at all shops, a minimum order of 30, then
    // its validity.
    assertTrue(shown(coupons), shown(coupons).contains("全部商家可用\n满30元可用\n有效期"));
    assertTrue(shown(coupons).contains("5.00\n可使用"));
    // Outside checkout, the coupon's left part is disabled.
    assertFalse(coupons.findViewById(R.id.relative_left).isEnabled());
    Activity rules = open(coupons, R.id.tv_rule);
    WebView page = rules.findViewById(R.id.rule_web);
    // The rules page is loaded as data with a base URL rather than by URL, so the test polls for
    // that load.
    AppFlow.waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
    assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("红包使用规则"));
  }

  /** Opens the checkout's coupon picker and taps the coupon. */
  private static Activity pick(Activity cart) throws Exception {
    cart.findViewById(R.id.red_packets_layout).performClick();
    Activity picker = AppFlow.next(cart);
    AppFlow.waitUntil(() -> shown(picker).contains("新用户红包"));
    // Tapping the coupon selects it, or refuses with a toast when the order is under the coupon's
    // minimum. Tapping an already selected coupon clears the choice.
    picker.findViewById(R.id.relative_left).performClick();
    return picker;
  }

  /** Leaves the picker, which hands its result back to the checkout. */
  private static void leave(Activity picker, Activity cart) {
    picker.findViewById(R.id.tv_exit).performClick();
    // Robolectric does not pass results between activities on its own, so the picker's result code
    // and intent are handed to the cart here.
    shadowOf(cart).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
        shadowOf(picker).getResultIntent());
  }

  private static Activity checkout(Activity list) throws Exception {
    list.findViewById(R.id.confirm).performClick();
    // Checkout starts asynchronously after confirm, hence the wait for the start.
    AppFlow.waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
    return AppFlow.next(list);
  }

  @Test
  public void checkoutPicksAndClearsACouponAndRefusesOneOverItsThreshold() throws Exception {
    openTab();
    signUp();
    // Returns to home so that buyWater can find the shop list.
    main.findViewById(R.id.rb_mainactivity_home).performClick();
    // Twelve bottles stay under the coupon's minimum: picking is refused, and the cart still shows
    // no coupon chosen.
    Activity list = AppFlow.next(buyWater(12));
    Activity cart = checkout(list);
    Activity picker = pick(cart);
    assertEquals("订单金额未达到该红包的使用条件", ShadowToast.getTextOfLatestToast());
    leave(picker, cart);
    assertTrue(shown(cart).contains("红包\n选择红包"));

    // Three more bottles make fifteen, which reaches the minimum; checkout then runs again from
    // the list with the new count.
    for (int i = 0; i < 3; i++) {
      viewWith(list.getWindow().getDecorView(), R.id.add, "＋").performClick();
    }
    cart = checkout(list);
    // The first pick selects the 5.00 coupon, and picking it again clears the choice.
    leave(pick(cart), cart);
    assertTrue(shown(cart), shown(cart).contains("红包\n￥5.00"));
    leave(pick(cart), cart);
    assertTrue(shown(cart).contains("红包\n选择红包"));

    // a coupon used for an order leaves the list
    leave(pick(cart), cart);
    cart.findViewById(R.id.confirm).performClick();
    // Confirming the order opens a confirm dialog, and sure places the order.
    dialogWith(R.id.sure).findViewById(R.id.sure).performClick();
    // An effectively final copy for the lambda, because cart is reassigned above.
    Activity ordered = cart;
    AppFlow.waitUntil(() -> shadowOf(ordered).peekNextStartedActivity() != null);
    showTab();
    Activity coupons = open(main, R.id.layout_red);
    // Waits for the coupon list's reply before checking that the used coupon is gone.
    waitForReply();
    assertFalse(shown(coupons), shown(coupons).contains("新用户红包"));
  }

  @Test
  public void sharedPageSendsCouponsThatTheServerMakesAndShares() throws Exception {
    openTab();
    signUp();
    Activity shared = open(main, R.id.layout_shared);
    WebView page = shared.findViewById(R.id.sharedWeb);
    String url = shadowOf(page).getLastLoadedUrl();
    assertEquals("https://api.shop.example/hilife/active/redpaper/set.php", url);
    // Fetches the same page body and checks that it calls the android bridge's sendRedpaper with
    // these arguments.
    String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(html, html.contains("android.sendRedpaper(1, 5, 1)"));
    // a redirect starts a second load before the first one finishes: no loading dialog stays
    WebViewClient client = shadowOf(page).getWebViewClient();
    // Counts the dialogs shown from here on. Two page starts before one finish must show two
    // loading dialogs and leave neither of them showing.
    int before = ShadowDialog.getShownDialogs().size();
    client.onPageStarted(page, url, null);
    client.onPageStarted(page, url, null);
    client.onPageFinished(page, url);
    List<Dialog> loads = ShadowDialog.getShownDialogs();
    assertEquals(2, loads.size() - before);
    for (Dialog dialog : loads.subList(before, loads.size())) {
      assertFalse(dialog.isShowing());
    }
    ((JsInterfaceBridge) shadowOf(page).getJavascriptInterface("android")).sendRedpaper(1, 5, 1);
    Activity send = AppFlow.next(shared);
    assertTrue(shown(send).contains("5.00"));

    send.findViewById(R.id.tv_send_redpaper).performClick();
    // Send needs a count: an empty field is refused, and 0 falls outside the range of 1 to 100.
    assertEquals("请输入红包个数", ShadowToast.getTextOfLatestToast());
    type(send, R.id.et_amout, "0");
    send.findViewById(R.id.tv_send_redpaper).performClick();
    assertEquals("红包个数须在1到100之间", ShadowToast.getTextOfLatestToast());
    type(send, R.id.et_amout, "4");
    // The total follows the count: 4 coupons of 5.00 show 20.00.
    assertTrue(shown(send).contains("￥20.00"));
    type(send, R.id.et_message, "请你喝奶茶");
    // Keeps the first share's link for the comparison at the end.
    String first = share(send);
    type(send, R.id.et_amout, "2");
    type(send, R.id.et_message, "");
    // This property routes the share through the SMS platform; the finally block clears it.
    System.setProperty("sharesdk.platform", ShortMessage.NAME);
    try {
      share(send);
    } finally {
      System.clearProperty("sharesdk.platform");
    }
    String sms = (String) OnekeyShare.lastShare.get("text");
    // The SMS text starts with a fixed greeting and link prefix and holds the share's url followed
    // by a space. Each send gets a new link, so it differs from the first one.
    assertTrue(sms, sms.startsWith("好生活红包，快来领取吧！ http://api.shop.example/page/redpaper?id="));
    assertTrue(sms, sms.contains((String) OnekeyShare.lastShare.get("url") + " "));
    assertFalse(first.equals(OnekeyShare.lastShare.get("url")));
  }

  /** Taps send and waits for the share to go out; returns the link it carried. */
  private static String share(Activity send) throws Exception {
    // Cleared first, so the wait ends only on this send's share.
    OnekeyShare.lastShare = null;
    send.findViewById(R.id.tv_send_redpaper).performClick();
    AppFlow.waitUntil(() -> OnekeyShare.lastShare != null);
    return (String) OnekeyShare.lastShare.get("url");
  }
}
