/*
 * Search-box watcher for AddressSearchActivity that acts only after the text changes. A non-empty
 * keyword runs a search and swaps the history list for the address list. Empty input reloads the
 * history instead.
 */
package com.telvarex.buyer.map.ui;

import android.text.Editable;
import android.view.View;

import com.telvarex.buyer.common.OnTextChangedListener;
import com.telvarex.buyer.util.StringUtil;

/**
 * 搜索文本变化监听
 */
class SearchTextWatcher implements OnTextChangedListener {
    final AddressSearchActivity activity;

    SearchTextWatcher(AddressSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanging(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onBeforeTextChanging(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onAfterTextChanged(Editable s) {
        // Rereads the whole field rather than using the Editable argument.
        String keyword = activity.searchInput.getText().toString();

        if (!StringUtil.isEmpty(keyword)) {
            activity.search(keyword);
            activity.addressList.setVisibility(View.VISIBLE);
            activity.historyList.setVisibility(View.GONE);
        } else {
            // On empty input, only the history data, its adapter and the empty state are
            // refreshed. The visibility of both lists is left as it was.
            activity.loadHistory();
            activity.historyAdapter.notifyDataSetChanged();
            activity.updateEmptyState();
        }
    }
}
