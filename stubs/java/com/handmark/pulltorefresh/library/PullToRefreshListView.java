// Stand-in for the pull-to-refresh library's list view: a ListView inside the pull-to-refresh
// base, with the last-item-visible callback.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase implements AbsListView.OnScrollListener {

    private h lastItemListener;
    private boolean lastItemVisible;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs, new ListView(context));
        getRefreshableView().setOnScrollListener(this);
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
