/*
 * ScrollView that logs each scroll position change and forwards it, with itself as source, to an
 * optional OnScrollChangedListener. This lets callers react to scroll offsets that the platform
 * reports only to subclasses.
 */
package com.telvarex.buyer.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.telvarex.buyer.util.Logger;

public class MyScrollView extends ScrollView {
	private final String logTag = "sampledev";

	private OnScrollChangedListener scrollListener;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OnScrollChangedListener getOnScrollListener() {
		return scrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The superclass runs first, then the listener sees the new and old offsets.
		super.onScrollChanged(l, t, oldl, oldt);
		Logger.debug(logTag, "MyScrollView onScrollChanged l:" + l + " t:" + t
				+ " oldl:" + oldl + " oldt:" + oldt);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}

	}

	public void setOnScrollListener(OnScrollChangedListener scrollListener) {
		this.scrollListener = scrollListener;
	}

}
