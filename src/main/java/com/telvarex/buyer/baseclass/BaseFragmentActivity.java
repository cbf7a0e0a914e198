/*
 * Base activity that registers itself with the shared ActivityStack for its whole lifetime and
 * lets a focused view see the back key before normal handling. Each instance is added in onCreate
 * and removed in onDestroy, so it stays listed from creation until it is destroyed.
 */
package com.telvarex.buyer.baseclass;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.telvarex.buyer.ActivityStack;
import com.telvarex.buyer.util.Logger;

public class BaseFragmentActivity extends FragmentActivity {
	private boolean created = true;
	private boolean propagateKeyEvent = true;
	private View focusedView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("yehj","BaseFragmentActivity==onCreate");
        created = true;
        ActivityStack.getInstance().addActivity(this);
    }
    
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}
    
	// Back key goes to the focused view first; stops here unless propagation is enabled.
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {    
	    // The focused view's own return value is ignored, so the view cannot stop the event by
	    // itself; only propagateKeyEvent decides whether handling continues to the superclass.
	    if (keyCode == KeyEvent.KEYCODE_BACK && focusedView != null) {
	        focusedView.onKeyDown(keyCode, event);
	        if (!propagateKeyEvent) {
	            return false;
	        }
	    }
		return super.onKeyDown(keyCode, event);
	}
}
