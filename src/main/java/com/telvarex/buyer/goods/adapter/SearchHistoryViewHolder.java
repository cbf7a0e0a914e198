/*
 * Holds one search history row's TextView and the keyword it last displayed, so the adapter can
 * skip redundant text updates.
 */
package com.telvarex.buyer.goods.adapter;

import android.widget.TextView;

public class SearchHistoryViewHolder {
    public TextView nameView;
    public String keyword;
    final SearchHistoryAdapter adapter;

    public SearchHistoryViewHolder(SearchHistoryAdapter adapter) {
        this.adapter = adapter;
    }

}
