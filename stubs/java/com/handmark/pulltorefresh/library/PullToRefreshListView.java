// Stand-in for the pull-to-refresh library's list view: a ListView inside the pull-to-refresh
// base, with the last-item-visible callback.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase implements AbsListView.OnScrollListener {

    private h lastItemListener;
    private boolean lastItemVisible;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs, new ListView(context));
        getRefreshableView().setOnScrollListener(this);
        // Like the library's list, it holds one header row of its own (the frame of its loading
        // layout) ahead of the app's headers, so the app's first row is at position 1 or later.
        getRefreshableView().addHeaderView(new FrameLayout(context), null, false);
    }

    public final ListView getRefreshableView() {
        return (ListView) refreshableView;
    }

    public final void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public final void setOnLastItemVisibleListener(h listener) {
        lastItemListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
        boolean visible = totalCount > 0 && first + visibleCount >= totalCount;
        if (visible && !lastItemVisible && lastItemListener != null) {
            lastItemListener.a();
        }
        lastItemVisible = visible;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
