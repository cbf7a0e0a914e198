package com.telvarex.buyer.goods.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class RefreshListView extends PullToRefreshListView {

    public RefreshListView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    /**
     * n() is true only while the header layout is shown.
     */
    @Override
    public boolean n() {
        return getHeaderLayout().isShown();
    }

}
