package com.telvarex.buyer.common;

class RefreshRunnableA implements Runnable
{
    final MyRefreshListView listView;

    RefreshRunnableA(MyRefreshListView view)
    {
        listView = view;
    }

    @Override
    public void run()
    {
        listView.finishRefreshing();
    }
}
