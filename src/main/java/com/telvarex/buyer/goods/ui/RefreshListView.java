/*
 * Pull-to-refresh list view that adds one query telling whether its header layout is currently
 * shown on screen.
 */
package com.telvarex.buyer.goods.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class RefreshListView extends PullToRefreshListView {

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True only while the header layout is shown.
     */
    public boolean isHeaderShown() {
        return getHeaderLayout().isShown();
    }

}
