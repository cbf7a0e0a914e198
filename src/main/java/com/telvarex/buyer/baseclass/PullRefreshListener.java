package com.telvarex.buyer.baseclass;

import android.content.Context;
import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {

    abstract protected void onPullDown();
    abstract protected void onPullUp();

    private Context context;

    public PullRefreshListener(Context context) {
        this.context = context;
    }

    // Refresh callback: stamps the update time, then dispatches by pull direction.
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The label is the current date and time in abbreviated form, formatted using the
        // context's locale settings.
        String label = DateUtils.formatDateTime(context,
            System.currentTimeMillis(),
            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | 
            DateUtils.FORMAT_ABBREV_ALL); 

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // Exactly one of onPullDown or onPullUp runs per call, chosen by the end pulled from.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            onPullDown();
        } else {
            onPullUp();
        }
    }

}
