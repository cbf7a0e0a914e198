/*
 * Holds one red paper row's views and the entry shown in it, so a recycled row skips findViewById.
 */
package com.telvarex.buyer.privateinfo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.telvarex.buyer.privateinfo.model.RedPaper;

/**
 * Cached views of one row, and the item it shows.
 */
class RedPaperViewHolder {
    final RedPaperAdapter owner;

    /**
     * The entry bound to this row now; a reused row gets a different one.
     */
    RedPaper paper;

    TextView title;

    TextView desc;

    TextView limit;

    TextView times;

    TextView amount;

    TextView outDate;

    LinearLayout outDateLayout;

    ImageView chooseIcon;

    LinearLayout totalLayout;

    RelativeLayout relativeLeft;

    RedPaperViewHolder(RedPaperAdapter owner) {
        this.owner = owner;
    }
}
