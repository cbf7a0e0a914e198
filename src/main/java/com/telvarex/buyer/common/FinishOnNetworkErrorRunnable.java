/*
 * Runnable that showNetworkError posts after setting the error notice; running it calls
 * finishRefreshing on the stored list.
 */
package com.telvarex.buyer.common;

class FinishOnNetworkErrorRunnable implements Runnable
{
    final MyRefreshListView listView;

    FinishOnNetworkErrorRunnable(MyRefreshListView view)
    {
        listView = view;
    }

    @Override
    public void run()
    {
        listView.finishRefreshing();
    }
}
