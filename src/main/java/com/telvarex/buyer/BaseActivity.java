/*
 * Base for activities that keeps each one registered in ActivityStack from onCreate to onDestroy
 * and reports pause and resume to the analytics agent. The crash handler relies on that stack to
 * find the current activity.
 */
package com.telvarex.buyer;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;

public class BaseActivity extends Activity {

  private View focusedView;
  private boolean created = true;

  private boolean propagateKeyEvent = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    created = true;
    ActivityStack.getInstance().addActivity(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ActivityStack.getInstance().removeActivity(this);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    // The back key goes to focusedView first when one is set. Returning false skips the default
    // back handling only when propagateKeyEvent is false; otherwise super still runs.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (focusedView != null) {
        focusedView.onKeyDown(keyCode, event);
        if (!propagateKeyEvent) {
          return false;
        }
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    super.onPause();
    TCAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    TCAgent.onResume(this);
  }
}
