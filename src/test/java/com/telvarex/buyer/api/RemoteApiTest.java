/*
 * Exercises the app's network layer against a local ShopServer: a login the server accepts or
 * rejects, an error text for a failed connection and for an unreadable reply, and a download that
 * keeps only real pictures. Replies arrive as Messages posted to a handler on the main looper,
 * which copies each into replies, and reply() idles the looper until the next one is there.
 */
package com.telvarex.buyer.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvarex.buyer.AppFlow;
import com.telvarex.buyer.AppTestRunner;
import com.telvarex.buyer.privateinfo.model.LoginResult;
import com.telvarex.server.ShopServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(AppTestRunner.class)
public class RemoteApiTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final List<Message> replies = new ArrayList<>();
  private final Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      // The Message is copied because the looper recycles the original once handleMessage returns,
      // which would clear what, arg1 and obj before the test reads them.
      replies.add(Message.obtain(msg));
    }
  };

  @BeforeClass
  public static void startServer() throws Exception {
    // Started once for the class, so all tests share one server.
    ShopServer.start();
  }

  /** Idles the main looper until the next reply has reached the handler (10 s at most). */
  private Message reply() throws InterruptedException {
    // Sleeps 5 ms between idles so network threads can post. If 10 s pass with no reply, remove(0)
    // throws IndexOutOfBoundsException and the test fails.
    for (long end = System.currentTimeMillis() + 10000; replies.isEmpty()
        && System.currentTimeMillis() < end; Thread.sleep(5)) {
      shadowOf(Looper.getMainLooper()).idle();
    }
    return replies.remove(0);
  }

  @Test
  public void loginChecksThePasswordTheServerHolds() throws Exception {
    ApiManager.getInstance().login(context, handler, 101, "13800000000", "123456", 0, 0);
    Message ok = reply();
    // The reply carries back the what code given to login, 101 here, and arg1 0 marks success with
    // the parsed LoginResult in obj.
    assertEquals(101, ok.what);
    assertEquals(0, ok.arg1);
    assertEquals("13800000000", ((LoginResult) ok.obj).getPhone());

    ApiManager.getInstance().login(context, handler, 101, "13800000000", "654321", 0, 0);
    Message wrong = reply();
    // A wrong password comes back with the server's code 309 in arg1 and its message as a String
    // in obj.
    assertEquals(309, wrong.arg1);
    assertEquals("wrong phone number or password", wrong.obj);
  }

  @Test
  public void unreachableServerAndUnreadableReplyGiveAnErrorText() throws Exception {
    ApiHttpClient client = ApiHttpClient.getInstance(context);
    // Both requests use NullResponseHandler. A connection that fails and a body that is a PNG
    // instead of the expected reply must each end with arg1 -1 and a String.
    client.requestByUrl(context, "http://api.shop.example:9/", null,
        new NullResponseHandler(null, handler, 1));
    Message down = reply();
    assertEquals(-1, down.arg1);
    assertTrue(down.obj instanceof String);

    client.requestByUrl(context, "http://api.shop.example/img/logo.png", null,
        new NullResponseHandler(null, handler, 2));
    Message unreadable = reply();
    assertEquals(-1, unreadable.arg1);
    assertTrue(unreadable.obj instanceof String);
  }

  @Test
  public void aDownloadedPictureIsSavedAndAPageThatIsNoPictureIsNot() throws Exception {
    File saved = new File(context.getCacheDir(), "ad.png");
    File page = new File(context.getCacheDir(), "news.png");
    ShadowBitmapFactory.setAllowInvalidImageData(false); // bytes that are no picture give null
    ApiManager.getApi().downloadFile(context, "http://api.shop.example/img/ad.png", handler, 100,
        saved.getPath());
    ApiManager.getApi().downloadFile(context, "http://api.shop.example/page/news", handler, 100,
        page.getPath());
    // Both downloads run at once. Waiting until AppFlow reports no requests in flight, then idling
    // the looper, lets both finish before the files are checked.
    AppFlow.waitUntil(AppFlow::quiet);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(saved.length() > 0);
    // The page's bytes do not decode to a bitmap, so nothing may be left at its path.
    assertFalse(page.exists());
  }
}
