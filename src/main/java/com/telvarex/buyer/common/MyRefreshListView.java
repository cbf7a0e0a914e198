/*
 * A pull-to-refresh list that ends each refresh through runnables posted to its own message queue.
 * One centered TextView, made in the constructor and reused, serves as the empty view for both the
 * no-data text and the network-error string. Each show call only swaps the notice's text and sets
 * it as empty view again. showNetworkError also ends a refresh in progress, so that path needs no
 * separate finishRefresh call.
 */
package com.telvarex.buyer.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * The app's pull-to-refresh list: PullLoadingLayout as its loading layouts, and a notice that
 * takes the list's place while the list is empty (no data, no network). A tap on the notice
 * reloads through the listener given to setReloadListner.
 */
public class MyRefreshListView extends PullToRefreshListView {

    private final TextView notice;

    public MyRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        notice = new TextView(context);
        notice.setGravity(Gravity.CENTER);
        // Starts GONE. Once setEmptyView has run, the list shows or hides the notice according to
        // whether its adapter is empty.
        notice.setVisibility(GONE);
    }

    /** Hidden until pulled, as the library's own loading layouts. */
    @Override
    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        LoadingLayout layout =
                new PullLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
        layout.setVisibility(INVISIBLE);
        return layout;
    }

    /**
     * Ends the refresh. The calls below post it (FinishRefreshRunnable, FinishLoadMoreRunnable,
     * FinishOnNetworkErrorRunnable), so that it runs after the refresh callback that asked for it.
     */
    void finishRefreshing() {
        onRefreshComplete();
    }

    public void finishRefresh() {
        // Posting rather than calling directly moves the end of the refresh to a later pass of the
        // UI thread's queue.
        post(new FinishRefreshRunnable(this));
    }

    /** No more pages: the pull up just ends. */
    public void finishLoadMore() {
        post(new FinishLoadMoreRunnable(this));
    }

    public void showEmptyView() {
        showNotice("暂无数据");
    }

    public void showNetworkError() {
        showNotice(getContext().getText(R.string.network_not_connected));
        // Ends a refresh in progress in the same posted way as finishRefresh, after the notice
        // text has been set.
        post(new FinishOnNetworkErrorRunnable(this));
    }

    /** The notice reloads on a tap (setReloadListner). */
    public void showReload() {
        showNetworkError();
    }

    public void setReloadListner(View.OnClickListener listener) {
        // The same notice object backs both show calls, so the listener can be set before or after
        // either one.
        notice.setOnClickListener(listener);
    }

    /** Scrolls the list to the given position. */
    public void setPosition(int position) {
        getRefreshableView().setSelection(position);
    }

    /** The ListView shows the notice instead of itself whenever its adapter is empty. */
    private void showNotice(CharSequence text) {
        notice.setText(text);
        setEmptyView(notice);
    }
}
