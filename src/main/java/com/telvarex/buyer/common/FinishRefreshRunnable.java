/*
 * Runnable that finishRefresh posts onto the list's own queue; running it calls finishRefreshing
 * on the stored list.
 */
package com.telvarex.buyer.common;

class FinishRefreshRunnable implements Runnable
{
    final MyRefreshListView listView;

    FinishRefreshRunnable(MyRefreshListView view)
    {
        listView = view;
    }

    @Override
    public void run()
    {
        listView.finishRefreshing();
    }
}
