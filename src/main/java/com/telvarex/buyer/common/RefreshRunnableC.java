package com.telvarex.buyer.common;

class RefreshRunnableC implements Runnable
{
    final MyRefreshListView listView;

    RefreshRunnableC(MyRefreshListView view)
    {
        listView = view;
    }

    @Override
    public void run()
    {
        listView.finishRefreshing();
    }
}
