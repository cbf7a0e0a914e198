// Stand-in for the pull-to-refresh library's two-way refresh listener (obfuscated name).
package com.handmark.pulltorefresh.library;

public interface k extends PullToRefreshBase.OnRefreshListener2 {
    /** Pulled down from the start. */
    void a(PullToRefreshBase refreshView);

    /** Pulled up from the end. */
    void b(PullToRefreshBase refreshView);

    @Override
    default void onPullDownToRefresh(PullToRefreshBase refreshView) {
        a(refreshView);
    }

    @Override
    default void onPullUpToRefresh(PullToRefreshBase refreshView) {
        b(refreshView);
    }
}
