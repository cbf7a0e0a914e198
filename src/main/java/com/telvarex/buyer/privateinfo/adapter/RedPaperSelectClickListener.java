package com.telvarex.buyer.privateinfo.adapter;

import android.view.View;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.common.UiUtils;
import com.telvarex.buyer.privateinfo.model.UserDetail;

/**
 * Toggles the tapped paper. It reports 205 on deselect, 206 when the threshold exceeds maxPrice,
 * and 204 on select.
 */
class RedPaperSelectClickListener implements View.OnClickListener {

    final RedPaperAdapter adapter;
    private final int position;
    private final UserDetail paper;

    RedPaperSelectClickListener(RedPaperAdapter adapter, int position, UserDetail paper) {
        this.adapter = adapter;
        this.position = position;
        this.paper = paper;
    }

    @Override
    public void onClick(View v) {
        // Read before the loop below sets every type to 1. A type of 0 means this paper was
        // already selected, so a second tap clears it.
        adapter.selectedUse = ((UserDetail) adapter.items.get(position)).getType();
        for (int i = 0; i < adapter.items.size(); i++) {
            ((UserDetail) adapter.items.get(i)).setType(1);

        }

        if (adapter.selectedUse == 0) {
            adapter.selectedId = 0;
            adapter.activity.setRedPaperInfo(paper, 205);

        } else if (((UserDetail) adapter.items.get(position)).getCount() > adapter.maxPrice) {
            adapter.activity.setRedPaperInfo(paper, 206);
            UiUtils.showToast(adapter.activity, adapter.activity.getResources().getString(R.string.order_amount_limit));

        } else {
            adapter.selectedId = ((UserDetail) adapter.items.get(position)).getId();
            ((UserDetail) adapter.items.get(position)).setType(0);
            adapter.activity.setRedPaperInfo(paper, 204);
        }
        // Redraws all rows so the check marks follow the new types.
        adapter.notifyDataSetChanged();
    }
}
