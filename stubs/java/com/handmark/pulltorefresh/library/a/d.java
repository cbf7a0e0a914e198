// Stand-in for the pull-to-refresh library's loading layout (obfuscated name): the header or
// footer shown while a list is pulled or refreshing, an image and a last-updated label.
package com.handmark.pulltorefresh.library.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.g;
import com.handmark.pulltorefresh.library.m_2;

public class d extends LinearLayout {

    /** The loading image. */
    protected final ImageView b;
    private final TextView label;

    public d(Context context, g mode, m_2 scrollDirection, TypedArray attrs) {
        super(context);
        setGravity(Gravity.CENTER);
        b = new ImageView(context);
        label = new TextView(context);
        addView(b);
        addView(label);
        b.setImageResource(getDefaultDrawableResId());
        a(b.getDrawable());
    }

    public void setLastUpdatedLabel(CharSequence text) {
        label.setText(text);
    }

    /** Called by the list while this layout is pulled; scale 1 is the refresh threshold. */
    public final void onPull(float scale) {
        a(scale);
        if (scale < 1) {
            a();
        } else {
            c();
        }
    }

    public final void refreshing() {
        b();
    }

    public final void reset() {
        d();
    }

    /** The loading drawable was set. */
    protected void a(Drawable imageDrawable) {
    }

    /** The layout is pulled by the given share of the threshold. */
    protected void a(float scaleOfLayout) {
    }

    /** Pulled, not far enough to refresh. */
    protected void a() {
    }

    /** Refreshing. */
    protected void b() {
    }

    /** Pulled far enough: a release refreshes. */
    protected void c() {
    }

    /** Back at rest. */
    protected void d() {
    }

    protected int getDefaultDrawableResId() {
        return android.R.drawable.arrow_down_float;
    }
}
