/*
 * Measures the screen and views: the screen height usable below the status bar, a view's natural
 * size and the density in dpi.
 */
package com.telvarex.buyer.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public class ScreenUtil {
    /**
     * The screen height less the status bar.
     */
    public static int getContentHeight(Context context) {
        int statusBarHeight = 0;
        // The status bar height comes from the framework's own dimension resource, looked up by
        // name.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource doesn't exist, and the status bar then counts
        // as 0. For example, a screen 1920 pixels high with a 72 pixel bar gives 1848.
        if (id > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(id);
        }
        return context.getResources().getDisplayMetrics().heightPixels - statusBarHeight;
    }

    /**
     * The view's unconstrained size as {width, height}.
     */
    public static int[] measureView(View view) {
        // An UNSPECIFIED spec of size 0 sets no limit, so the view reports the size it wants.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // measure must run before the measured sizes below hold meaningful values.
        view.measure(spec, spec);
        return new int[] {view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    public static int getDensityDpi(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.densityDpi;
    }
}
