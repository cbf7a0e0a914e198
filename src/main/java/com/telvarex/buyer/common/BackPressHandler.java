/*
 * Implements press-back-twice-to-exit for an activity. The first back press shows a tip toast and
 * arms a pending flag. A second press within 2000 ms exits the app through ActivityStack.
 * ExitResetTask, posted on the main-looper handler, clears the flag and cancels the toast when the
 * window ends.
 */
package com.telvarex.buyer.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.ActivityStack;

public class BackPressHandler {
	private final Activity activity;
	private Handler handler;
	private Runnable exitRunnable = new ExitResetTask(this);
	Toast toast;
	boolean exitPending;

	public BackPressHandler(Activity activity) {
		this.activity = activity;
		handler = new Handler(Looper.getMainLooper());
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnKey = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (exitPending) {
				// Drops the pending reset so it cannot fire after the exit has started.
				handler.removeCallbacks(exitRunnable);
				if (toast != null) {
					toast.cancel();
				}
				ActivityStack.getInstance().exitApp(activity);
			} else {
				exitPending = true;
				if (toast == null) {
					toast = Toast.makeText(activity,
							R.string.back_exit_tips, 2000);
				}
				toast.show();
				handler.postDelayed(exitRunnable, 2000);
			}
			return true;
		default:
			returnKey = false;
			break;
		}
		return returnKey;
	}
}
