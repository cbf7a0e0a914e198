// Stand-in for the pull-to-refresh library's base view, with the plain and obfuscated names the
// app calls: the header loading layout, the refreshable view and the footer loading layout in a
// column; pulling past the threshold at an end that the mode allows starts a refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.a.d;

public abstract class PullToRefreshBase extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2 {
        void onPullDownToRefresh(PullToRefreshBase refreshView);

        void onPullUpToRefresh(PullToRefreshBase refreshView);
    }

    /** Sets the last-updated label of both loading layouts. */
    public final class LoadingLayoutProxy {
        public void setLastUpdatedLabel(CharSequence label) {
            header.setLastUpdatedLabel(label);
            footer.setLastUpdatedLabel(label);
        }
    }

    protected final View refreshableView;
    private final d header;
    private final d footer;
    private final int touchSlop;
    private final float threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private j refreshListener;
    private OnRefreshListener2 refreshListener2;
    private boolean refreshing;
    private boolean fromStart;
    private float downY;
    /** 1 while the header is pulled, -1 the footer, 0 neither. */
    private int pull;

    protected PullToRefreshBase(Context context, AttributeSet attrs, View refreshableView) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.refreshableView = refreshableView;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[0]);
        header = createLoadingLayout(context, g.f, m_2.VERTICAL, a);
        footer = createLoadingLayout(context, g.PULL_FROM_END, m_2.VERTICAL, a);
        a.recycle();
        addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * getResources().getDisplayMetrics().density;
    }

    protected d createLoadingLayout(Context context, g mode, m_2 direction, TypedArray attrs) {
        return new d(context, mode, direction, attrs);
    }

    protected final d getHeaderLayout() {
        return header;
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy() {
        return new LoadingLayoutProxy();
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setMode(g mode) {
        setMode(mode == g.f ? Mode.PULL_FROM_START : Mode.PULL_FROM_END);
    }

    public final void setOnRefreshListener(j listener) {
        refreshListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2 listener) {
        refreshListener2 = listener;
    }

    /** True when the current refresh was pulled from the start (the header). */
    public boolean n() {
        return fromStart;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh from the start, as a pull down would. */
    public final void setRefreshing() {
        refresh(true);
    }

    public final void onRefreshComplete() {
        refreshing = false;
        for (d layout : new d[] {header, footer}) {
            layout.reset();
            layout.setVisibility(GONE);
        }
    }

    /** The obfuscated name of onRefreshComplete. */
    public final void k() {
        onRefreshComplete();
    }

    private void refresh(boolean start) {
        refreshing = true;
        fromStart = start;
        d layout = start ? header : footer;
        layout.setVisibility(VISIBLE);
        layout.refreshing();
        if (refreshListener != null) {
            refreshListener.a(this);
        }
        if (refreshListener2 == null) {
            return;
        }
        if (start) {
            refreshListener2.onPullDownToRefresh(this);
        } else {
            refreshListener2.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        return true;
    }

    private boolean track(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0 && !refreshing && Math.abs(dy) > touchSlop) {
                    if (dy > 0 && mode != Mode.PULL_FROM_END && !refreshableView.canScrollVertically(-1)) {
                        pull = 1;
                    } else if (dy < 0 && mode != Mode.PULL_FROM_START && !refreshableView.canScrollVertically(1)) {
                        pull = -1;
                    }
                }
                if (pull != 0) {
                    d layout = pull > 0 ? header : footer;
                    layout.setVisibility(VISIBLE);
                    layout.onPull(Math.max(0, pull * dy) / threshold);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pull != 0 && pull * dy >= threshold) {
                    refresh(pull > 0);
                } else if (pull != 0) {
                    onRefreshComplete();
                }
                pull = 0;
                break;
        }
        return pull != 0;
    }
}
