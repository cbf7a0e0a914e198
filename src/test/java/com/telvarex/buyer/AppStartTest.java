/*
 * Checks the three ways a cold start can end: the first-run guide leading to the main screen, a
 * saved phone login that signs in by itself, and a saved login the server refuses, which ends on
 * the login screen. Each test drives AppFlow and asserts on the activity it returns.
 */
package com.telvarex.buyer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.home.ui.MainActivity;
import com.telvarex.buyer.privateinfo.ui.Personal_LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class AppStartTest {
  private final Context app = RuntimeEnvironment.getApplication();

  private Activity startWithSavedLogin(String password) throws Exception {
    // Every saved-login test uses the same phone number and only the password differs, so the
    // server's answer alone decides which screen the start ends on.
    return AppFlow.launchWithSavedLogin("13800000000", password);
  }

  @Test
  public void firstStartShowsTheGuideWhoseLastPageOpensTheMainScreen() throws Exception {
    assertTrue(AppFlow.launchToMain() instanceof MainActivity);
    // The default of true means the assertion fails if the guide never wrote the flag, not only if
    // it wrote true.
    assertFalse(app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));
  }

  @Test
  public void savedPhoneLoginLogsInByItselfAndOpensTheMainScreen() throws Exception {
    Activity main = startWithSavedLogin("123456");
    assertTrue(main instanceof MainActivity);
    main.findViewById(R.id.rb_mainactivity_more).performClick();
    // The tab's text fills in after the click, so the test polls for the logged-in number in its
    // grouped form.
    AppFlow.waitUntil(() -> AppFlow.texts(main.getWindow().getDecorView()).contains("138-0000-0000"));
  }

  @Test
  public void savedLoginTheServerRefusesLeadsToTheLoginScreen() throws Exception {
    assertTrue(startWithSavedLogin("000000") instanceof Personal_LoginActivity);
  }
}
