/*
 * Plays a 1.5 s fade-in splash, then routes on saved state: the guide on a first start, an
 * automatic login behind a loading dialog when a login is saved, and otherwise the main screen.
 */
package com.telvarex.buyer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.common.LoadingDialog;
import com.telvarex.buyer.home.ui.GuideActivity;
import com.telvarex.buyer.home.ui.MainActivity;
import com.telvarex.buyer.privateinfo.login.LoginHelper;
import com.telvarex.buyer.util.CipherUtil;
import com.telvarex.buyer.util.PrefsUtil;

/**
 * The launcher: a splash, then the guide on the first start; later starts replay a saved login
 * before the main screen opens.
 */
public class AppStart extends BaseActivity {
  /**
   * These are package-private fields, so they outlive onSplashFinished and other classes of the
   * package can reach them while the login reply is pending.
   */
  LoadingDialog loadingDialog;
  String savedPassword;
  private final Handler handler = new StartHandler(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View view = View.inflate(this, R.layout.app_start, null);
    setContentView(view);
    // Fades from 30% to full opacity over 1500 ms; SplashAnimationListener is given this activity.
    AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
    animation.setDuration(1500);
    animation.setAnimationListener(new SplashAnimationListener(this));
    view.startAnimation(animation);
  }

  void onSplashFinished() {
    // A missing isFirstIn key counts as a first start, so a fresh install always sees the guide.
    if (getSharedPreferences("first_pref", MODE_PRIVATE).getBoolean("isFirstIn", true)) {
      startActivity(new Intent(this, GuideActivity.class));
      finish();
    } else if (LoginHelper.isLoggedIn(this)) {
      savedPassword = CipherUtil.decrypt(
          PrefsUtil.getString(this, "personal", "personal_userpwd_key", ""));
      loadingDialog = LoadingDialog.create(this);
      loadingDialog.setTip(getString(R.string.login_waiting));
      loadingDialog.show();
      LoginHelper.autoLogin(this, handler, 88);
    } else {
      startActivity(new Intent(this, MainActivity.class));
      // Finishing right after starting the next screen keeps the splash off the back stack.
      finish();
    }
  }
}
