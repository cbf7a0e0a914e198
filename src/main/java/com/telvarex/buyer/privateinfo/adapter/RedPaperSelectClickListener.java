package com.telvarex.buyer.privateinfo.adapter;

import android.view.View;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.privateinfo.model.RedPaper;

/**
 * Toggles the tapped paper. It reports 205 on deselect, 206 when the threshold exceeds maxPrice,
 * and 204 on select.
 */
class RedPaperSelectClickListener implements View.OnClickListener {

    final RedPaperAdapter adapter;
    private final int position;
    private final RedPaper paper;

    RedPaperSelectClickListener(RedPaperAdapter adapter, int position, RedPaper paper) {
        this.adapter = adapter;
        this.position = position;
        this.paper = paper;
    }

    @Override
    public void onClick(View v) {
        // Read before the loop below sets every selectState to 1. A selectState of 0 means this
        // paper was already selected, so a second tap clears it.
        adapter.tappedSelectState = ((RedPaper) adapter.items.get(position)).getSelectState();
        for (int i = 0; i < adapter.items.size(); i++) {
            ((RedPaper) adapter.items.get(i)).setSelectState(1);

        }

        if (adapter.tappedSelectState == 0) {
            adapter.selectedId = 0;
            adapter.activity.setRedPaperInfo(paper, 205);

        } else if (((RedPaper) adapter.items.get(position)).getLimit() > adapter.maxPrice) {
            adapter.activity.setRedPaperInfo(paper, 206);
            UiUtils.showToast(adapter.activity, adapter.activity.getResources().getString(R.string.order_amount_limit));

        } else {
            adapter.selectedId = ((RedPaper) adapter.items.get(position)).getId();
            ((RedPaper) adapter.items.get(position)).setSelectState(0);
            adapter.activity.setRedPaperInfo(paper, 204);
        }
        // Redraws all rows so the check marks follow the new selection states.
        adapter.notifyDataSetChanged();
    }
}
