/*
 * Robolectric tests for the settings screen: the update check and its download, the agreement and
 * about pages, feedback and the service number. openSettings launches to the main screen, opens
 * the personal tab and taps the settings row. Each test then taps rows and checks toasts, dialogs,
 * loaded pages and started intents. Before each update offer, offer sets the installed version
 * name through Robolectric's package manager, so the app has an older version to compare with the
 * one it is offered.
 */
package com.telvarex.buyer.privateinfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.AppTestRunner;
import com.telvarex.buyer.AppFlow;
import com.telvarex.buyer.home.ui.MainActivity;
import com.telvarex.server.ShopServer;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings screen's jobs, reached from the personal tab. */
@RunWith(AppTestRunner.class)
public class SettingTest {

  private static Activity openSettings() throws Exception {
    MainActivity main = AppFlow.launchToMain();
    main.findViewById(R.id.rb_mainactivity_more).performClick();
    // Waits until the settings row exists, which happens once the tab's layout is in place.
    AppFlow.waitUntil(() -> main.findViewById(R.id.layout_setting) != null);
    return open(main, R.id.layout_setting);
  }

  private static Activity open(Activity from, int id) throws Exception {
    from.findViewById(id).performClick();
    return AppFlow.next(from);
  }

  private static void waitForToast(String text) throws Exception {
    AppFlow.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
  }

  private static String text(Dialog dialog, int id) {
    // Returns the view's text with the surrounding whitespace trimmed.
    return AppFlow.texts(dialog.findViewById(id)).trim();
  }

  /** Taps check update with version installed; returns the offer dialog. */
  private static Dialog offer(Activity settings, String installed) throws Exception {
    // Sets the version name the app sees as installed; this must happen before the tap so the
    // check sees it.
    shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(
        settings.getPackageName()).versionName = installed;
    settings.findViewById(R.id.layout_upgrade).performClick();
    // The offer dialog is told apart from a plain toast result by its cancel button.
    AppFlow.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.cancel) != null);
    return ShadowDialog.getLatestDialog();
  }

  @Test
  public void checkUpdateSaysLatestOrOffersTheNewVersionWhichDownloadsAndOpensTheInstaller()
      throws Exception {
    Activity settings = openSettings();
    settings.findViewById(R.id.layout_upgrade).performClick();
    // With the installed version left as the runner set it, the check reports that the app is
    // already the latest version.
    waitForToast("已是最新版本");

    // An installed 0.9 is older than the offered 1.0, so the offer shows with the new version's
    // notes, and cancel closes it.
    Dialog offer = offer(settings, "0.9");
    assertEquals("发现新版本", text(offer, R.id.title));
    assertEquals("好生活 1.0 版本已发布\n更新内容：修复已知问题", text(offer, R.id.content));
    offer.findViewById(R.id.cancel).performClick();
    assertFalse(offer.isShowing());

    // The download only proceeds with external storage mounted.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    offer(settings, "0.9").findViewById(R.id.sure).performClick();
    AppFlow.waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
    Intent install = shadowOf(settings).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals("application/vnd.android.package-archive", install.getType());
    // The installer intent views the downloaded file as an Android package, and the file's bytes
    // match what is served for the apk path.
    assertEquals("stand-in apk /apk/buyer.apk", new String(
        Files.readAllBytes(new File(install.getData().getPath()).toPath()), StandardCharsets.UTF_8));
  }

  @Test
  public void upgradeWithoutStorageOrAFailedDownloadSaysSoAndClosesItsDialog() throws Exception {
    Activity settings = openSettings();
    // With no storage, sure refuses with a toast and downloads nothing.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    offer(settings, "0.9").findViewById(R.id.sure).performClick();
    assertEquals("未检测到SD卡，无法下载", ShadowToast.getTextOfLatestToast());

    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // a file stands where the download's folder goes
    new File(Environment.getExternalStorageDirectory(), "Higo").createNewFile();
    offer(settings, "0.9").findViewById(R.id.sure).performClick();
    // Captures the progress dialog shown after sure; it must be dismissed once the download fails.
    Dialog progress = ShadowDialog.getLatestDialog();
    waitForToast("下载失败，请稍后再试");
    assertFalse(progress.isShowing());
  }

  @Test
  public void agreementAndAboutShowTheServersPages() throws Exception {
    Activity settings = openSettings();
    // Title and URL pairs, index-aligned with rows.
    String[][] pages = {{"用户协议", "http://api.shop.example/page/agreement"},
        {"关于好生活", "http://api.shop.example/page/about"}};
    int[] rows = {R.id.layout_agreement, R.id.layout_about};
    for (int i = 0; i < rows.length; i++) {
      Activity page = open(settings, rows[i]);
      // Each page loads its URL into the web view. The test fetches the same URL, checks that the
      // title text is in it, and checks that exit finishes the page.
      String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
      assertEquals(pages[i][1], url);
      assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8)
          .contains(pages[i][0]));
      page.findViewById(R.id.iv_exit).performClick();
      assertTrue(page.isFinishing());
    }
  }

  @Test
  public void feedbackCountsItsTextAndIsSent() throws Exception {
    Activity feedback = open(openSettings(), R.id.layout_feedback);
    // Submit is disabled while the text is empty. The counter reads 0/500, and typing four
    // characters makes it 4/500.
    assertFalse(feedback.findViewById(R.id.tv_submit).isEnabled());
    assertTrue(AppFlow.texts(feedback.getWindow().getDecorView()).contains("0/500"));
    ((EditText) feedback.findViewById(R.id.edit_text)).setText("送货很快");
    assertTrue(AppFlow.texts(feedback.getWindow().getDecorView()).contains("4/500"));
    feedback.findViewById(R.id.tv_submit).performClick();
    waitForToast("提交成功，感谢您的反馈");
    // The server must have received exactly the typed text, and the screen closes after its thanks
    // toast.
    assertEquals("送货很快", ShopServer.lastFeedback());
    assertTrue(feedback.isFinishing());
  }

  @Test
  public void serviceRowDialsTheServiceNumber() throws Exception {
    Activity settings = openSettings();
    settings.findViewById(R.id.layout_service).performClick();
    // The service row asks before dialing; confirming starts a dial intent for the service number
    // rather than a call.
    ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    Intent dial = shadowOf(settings).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:4000000000", dial.getDataString());
  }
}
