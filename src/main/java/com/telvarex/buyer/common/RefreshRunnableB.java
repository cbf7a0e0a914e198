package com.telvarex.buyer.common;

class RefreshRunnableB implements Runnable
{
    final MyRefreshListView listView;

    RefreshRunnableB(MyRefreshListView view)
    {
        listView = view;
    }

    @Override
    public void run()
    {
        listView.finishRefreshing();
    }
}
