/*
 * Refreshes the indicator's state on any message, whatever its contents. It holds the view only
 * weakly so queued messages don't keep it alive, and ignores messages once the view is collected.
 */
package com.telvarex.buyer.home.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class IndicatorHandler extends Handler {
	private final WeakReference viewRef;

	public IndicatorHandler(ImageIndicatorView view) {
		viewRef = new WeakReference(view);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ImageIndicatorView view = (ImageIndicatorView) viewRef.get();
		if (view != null)
			view.updateIndicatorState();
	}
}
