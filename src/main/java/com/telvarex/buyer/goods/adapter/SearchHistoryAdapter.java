/*
 * Supplies rows of past search keywords to a list in GoodsSearchListActivity. Each row inflates
 * search_history_item, gets a pressed-state background and keeps a SearchHistoryViewHolder in its
 * tag. Recycled rows reuse that holder, and their text is only rewritten when the keyword changes.
 */
package com.telvarex.buyer.goods.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.goods.ui.GoodsSearchListActivity;
import com.telvarex.buyer.util.Logger;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    /**
     * Raw list whose items are cast to String in getView, so every element must be a String.
     */
    private List keywords;
    private GoodsSearchListActivity activity;

    public SearchHistoryAdapter(GoodsSearchListActivity activity, List keywords) {
        super();
        this.activity = activity;
        this.keywords = keywords;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows.
        return keywords == null ? 0 : keywords.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end yields null instead of throwing, and getView then leaves the
        // row's text as it was.
        if (keywords != null && !keywords.isEmpty() && keywords.size() > position) {
            return keywords.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final String keyword = (String) getItem(position);
        final SearchHistoryViewHolder holder;

        // A recycled view without a holder tag is treated like a fresh one and inflated again.
        if (view == null || view.getTag() == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(R.layout.search_history_item, null);
            holder = new SearchHistoryViewHolder(this);

            RelativeLayout content = (RelativeLayout) view.findViewById(R.id.bg);
            // The background shows white normally and clear_bg while pressed.
            content.setBackgroundDrawable(UiUtils.createStateDrawable(
                    activity,
                    activity.getResources().getColor(R.color.white),
                    activity.getResources().getColor(R.color.clear_bg)));

            holder.nameView = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (SearchHistoryViewHolder) view.getTag();
        }

        Logger.debug("devtag", "input size:" + (keywords.size() - 1) + " name:" + keyword
                + " position:" + position);

        // Comparing against the holder's cached keyword avoids calling setText again when a
        // recycled row already shows the same word.
        if (keyword != null && !keyword.equals(holder.keyword)) {
            holder.nameView.setText(keyword);
            holder.keyword = keyword;
        }

        return view;
    }
}
