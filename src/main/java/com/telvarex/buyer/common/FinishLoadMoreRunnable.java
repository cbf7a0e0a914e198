/*
 * Runnable that finishLoadMore posts onto the list's own queue; running it calls finishRefreshing
 * on the stored list.
 */
package com.telvarex.buyer.common;

class FinishLoadMoreRunnable implements Runnable
{
    final MyRefreshListView listView;

    FinishLoadMoreRunnable(MyRefreshListView view)
    {
        listView = view;
    }

    @Override
    public void run()
    {
        listView.finishRefreshing();
    }
}
