/*
 * Test helpers that drive the whole app under Robolectric. They start the shop server and the mail
 * server, launch activities through the intents the app itself starts, and pump the main looper
 * until a condition holds. They also count HTTP requests still in flight, so a test can wait for
 * every request to finish before dropping queued replies. Calls must follow order: countRequests
 * before any request, launch before next, and settle to end a flow.
 */
package com.telvarex.buyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.telvarex.buyer.api.ApiHttpClient;
import com.telvarex.buyer.common.MyRefreshListView;
import com.telvarex.buyer.home.model.ProductDetail;
import com.telvarex.buyer.home.ui.MainActivity;
import com.telvarex.buyer.util.CipherUtil;
import com.telvarex.buyer.util.PrefsUtil;
import com.telvarex.server.ShopServer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Runs the app as Android would under Robolectric: the launcher first, then each activity the
 * app starts, with the backend stand-in answering in the same JVM.
 */
public final class AppFlow {
  /**
   * Requests handed to the pool whose work hasn't finished yet.
   */
  private static final AtomicInteger openRequests = new AtomicInteger();

  /**
   * The HTTP clients' worker threads: a request stays open from its start until its reply has been
   * posted to the main looper.
   */
  private static final ExecutorService requests = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
      60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
    @Override
    public void execute(Runnable request) {
      // The count rises before the task is handed off, so quiet can't report 0 between submission
      // and the task starting.
      openRequests.incrementAndGet();
      super.execute(() -> {
        try {
          request.run();
        } finally {
          // The decrement is in finally, so a request that throws still stops counting.
          openRequests.decrementAndGet();
        }
      });
    }
  };

  private AppFlow() {
  }

  /** Runs the requests of the app's HTTP client and of the geocoder on the counted threads. */
  public static void countRequests() {
    // Both clients must use the counted pool before the app starts a request, or quiet won't see
    // those requests.
    ApiHttpClient.getInstance().setThreadPool(requests);
    GeoCoder.setThreadPool(requests);
  }

  /** True while no request waits for its reply to be posted. */
  public static boolean quiet() {
    return openRequests.get() == 0;
  }

  /** The activity that {@code from} started last, created and resumed. */
  @SuppressWarnings("unchecked")
  public static <T extends Activity> T next(Activity from) throws Exception {
    // getNextStartedActivity takes the intent off Robolectric's queue, so each started activity
    // can be followed only once.
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertTrue("no activity started by " + from, intent != null);
    // The cast is unchecked; if the caller's T doesn't match the started class, a
    // ClassCastException is thrown at the caller.
    Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
    // setup runs create, start, post-create, resume and makes the activity visible, all with the
    // app's own intent.
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /**
   * Hands the intent that from started last to the activity to, as Android does with
   * FLAG_ACTIVITY_CLEAR_TOP for a singleTop activity below from in the task.
   */
  public static void backTo(Activity from, Activity to) throws Exception {
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertTrue("no activity started by " + from, intent != null);
    assertEquals(to.getClass().getName(), intent.getComponent().getClassName());
    // The intent must carry CLEAR_TOP and the target must be declared singleTop in the manifest,
    // or Android would create a new instance instead.
    assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP,
        to.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode);
    // from is finished before to gets onNewIntent, just as the cleared activity leaves before the
    // reused one is told.
    from.finish();
    ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(to, intent);
  }

  /** Runs the main looper, with its clock, until the condition holds (10 s at most). */
  public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
    // The condition is checked before anything runs, so one already true returns at once. The loop
    // has a 10 s wall-clock bound and sleeps 10 ms each round so worker threads can post their
    // replies.
    for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      // Each round advances the paused main looper's clock by 100 ms and runs whatever falls due,
      // delayed messages included.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
  }

  /** Lets the replies to the requests still open arrive, and drops them. */
  public static void settle() throws InterruptedException {
    // The main looper isn't run here, so replies posted by finishing requests stay queued; the
    // wait is bounded at 30 s.
    for (long end = System.currentTimeMillis() + 30000; !quiet(); Thread.sleep(10)) {
      assertTrue("requests still open", System.currentTimeMillis() < end);
    }
    // Dropping every queued message keeps one flow's late replies from reaching the next flow's
    // activities.
    ShadowPausedLooper.resetLoopers();
  }

  /** Starts the launcher and waits until it has started the next screen. */
  public static AppStart launch() throws Exception {
    // The server must be up before the launcher's first request.
    ShopServer.start();
    // The intent has the main action and launcher category that the system uses to start an app.
    AppStart start = Robolectric.buildActivity(AppStart.class,
        new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    // The launcher finishes itself once it has started the next screen, so this waits for that.
    waitUntil(() -> start.isFinishing());
    return start;
  }

  /** A first start: through the guide's pages to the main screen. */
  public static MainActivity launchToMain() throws Exception {
    Activity guide = next(launch());
    ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2, false);
    // Views of a page that hasn't been built yet appear only after the looper runs, so this waits
    // for them.
    waitUntil(() -> guide.findViewById(R.id.iv_start) != null);
    guide.findViewById(R.id.iv_start).performClick();
    return next(guide);
  }

  /** A later start with the login the app saved (prefs "personal"): it logs in by itself. */
  public static Activity launchWithSavedLogin(String phone, String password) throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // With isFirstIn false, this counts as a later start, so the guide is skipped.
    app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
    // State 1 together with a phone and an encrypted password stores a login just as the app
    // itself stores one.
    PrefsUtil.putInt(app, "personal", "personal_state_key", 1);
    PrefsUtil.putString(app, "personal", "personal_userphone_key", phone);
    // The password is stored encrypted with the app's own CipherUtil, so the app can decrypt it.
    PrefsUtil.putString(app, "personal", "personal_userpwd_key", CipherUtil.encrypt(password));
    // The screen returned is whatever the launcher started; its type isn't checked.
    return next(launch());
  }

  /**
   * Starts the stand-in of the crash report's mail server on port 25 of the address the hosts file
   * gives its host name; it takes the app's login as given.
   */
  public static GreenMail startMail() throws UnknownHostException {
    // The name is resolved at runtime, so the server binds to whichever address the host's
    // resolver gives.
    String host = InetAddress.getByName("smtp.mailhost.example").getHostAddress();
    // With authentication disabled, any login the app sends is accepted. The caller must call
    // stop.
    GreenMail mail = new GreenMail(new ServerSetup(25, host, ServerSetup.PROTOCOL_SMTP))
        .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
    mail.start();
    return mail;
  }

  /** The texts a user sees in the view, one a line. */
  public static String texts(View view) {
    // A view that is INVISIBLE or GONE contributes nothing, and neither do its children, so hidden
    // subtrees are skipped.
    if (view.getVisibility() != View.VISIBLE) {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    // Texts are collected depth first in child order. A layout holding TextViews showing A and an
    // empty text gives "A\n".
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      sb.append(((TextView) view).getText()).append('\n');
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        sb.append(texts(((ViewGroup) view).getChildAt(i)));
      }
    }
    return sb.toString();
  }

  /**
   * Shows the end of the list that is pulled, then a finger pulls it by dy pixels in small steps,
   * down from its top (dy > 0) or up from its last row: far enough, and the list refreshes as the
   * finger lifts (setRefreshing only shows a refresh; it tells no listener).
   */
  public static void pull(MyRefreshListView view, float dy) {
    ListView list = view.getRefreshableView();
    // The list is scrolled to its first row, or to its last content row with footers left out, so
    // the pull starts at the edge that allows refreshing.
    list.setSelection(dy > 0 ? 0 : list.getCount() - 1 - list.getFooterViewsCount());
    // Idling lets the new selection be laid out before the touches arrive.
    shadowOf(Looper.getMainLooper()).idle();
    // Every event has the same down and event time, so only the positions vary.
    long t = SystemClock.uptimeMillis();
    float x = view.getWidth() / 2f;
    // The finger starts 10 pixels inside the top or bottom edge.
    float y = dy > 0 ? 10 : view.getHeight() - 10;
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    // Twenty moves of dy/20 each: with dy 400, the finger goes from y 10 to 410 in steps of 20
    // pixels.
    for (int step = 1; step <= 20; step++) {
      view.dispatchTouchEvent(
          MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy * step / 20, 0));
    }
    // Lifting the finger at the full distance is what triggers the refresh, provided the pull went
    // far enough.
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
  }

  /** How many rows of content the list holds, its header and footer rows left out. */
  public static int rows(ListView list) {
    // For example, 12 entries with 1 header and 1 footer give 10.
    return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
  }

  /** The shown row of the list whose texts hold text, or null. */
  public static View row(ListView list, String text) {
    // Only rows currently laid out are searched, not adapter items scrolled off screen; the first
    // match wins.
    for (int i = 0; i < list.getChildCount(); i++) {
      if (texts(list.getChildAt(i)).contains(text)) {
        return list.getChildAt(i);
      }
    }
    return null;
  }

  /** From the main screen's home tab, taps the shop named name and opens its goods list. */
  public static <T extends Activity> T openShop(MainActivity main, String name) throws Exception {
    ListView shops = ((MyRefreshListView) main.findViewById(R.id.shop_refresh_listview))
        .getRefreshableView();
    waitUntil(() -> rows(shops) > 0);
    // Adapter items that aren't ProductDetail, such as headers, are skipped. If several shops
    // share the name, the last one is selected.
    for (int i = 0; i < shops.getCount(); i++) {
      Object shop = shops.getItemAtPosition(i);
      if (shop instanceof ProductDetail && name.equals(((ProductDetail) shop).getShopName())) {
        shops.setSelection(i);
      }
    }
    // The row exists only after layout, so this waits until a laid-out row shows the name.
    waitUntil(() -> row(shops, name) != null);
    View shop = row(shops, name);
    // The child index plus the first visible position gives the adapter position, headers
    // included; the id passed is 0.
    shops.performItemClick(shop, shops.indexOfChild(shop) + shops.getFirstVisiblePosition(), 0);
    return next(main);
  }
}
