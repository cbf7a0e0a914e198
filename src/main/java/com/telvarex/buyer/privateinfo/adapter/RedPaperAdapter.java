/*
 * Binds red paper entries to list rows and, outside mode 2, lets the user pick one against an
 * order amount. Selection lives on the RedPaper items themselves (selectState 0 for chosen, 1
 * otherwise) plus selectedId here. RedPaperSelectClickListener writes these fields and calls
 * notifyDataSetChanged, and getView re-derives each row's check mark from them. The format helpers
 * return an empty string for out-of-range input.
 */
package com.telvarex.buyer.privateinfo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.privateinfo.model.RedPaper;
import com.telvarex.buyer.privateinfo.ui.Personal_RedPaperActivity;
import com.telvarex.buyer.util.StringUtil;

import java.util.List;

public class RedPaperAdapter extends BaseAdapter {
	/**
	 * Raw list whose elements are cast to RedPaper here and by the select listener.
	 */
	List items;

	Personal_RedPaperActivity activity;
	private int mode;
	/**
	 * Id of the chosen paper, where 0 means none is chosen.
	 */
	int selectedId;
	/**
	 * Written by the select listener with the tapped item's selectState before it resets all
	 * states.
	 */
	int tappedSelectState = 1;
	/**
	 * Truncated from the float argument: 29.9 becomes 29, so a paper with limit 30 can't be
	 * picked.
	 */
	int maxPrice;

	public RedPaperAdapter(Personal_RedPaperActivity activity, List items,
			int mode, int selectedId, float maxPrice) {

		this.activity = activity;
		this.items = items;
		this.mode = mode;
		this.selectedId = selectedId;
		this.maxPrice = (int) maxPrice;
	}

	public String formatPrice(float price) {
		String strPrice = "";
		// Zero, negative, NaN and Float.MAX_VALUE prices give an empty string.
		if (price > 0 && price < Float.MAX_VALUE) {

			strPrice = String.format(activity.getResources().getString(R.string.redpaper_price), price);
		}
		return strPrice;
	}

	public String formatThreshold(int threshold) {
		StringBuffer strThreshold = new StringBuffer();
		if (threshold > 0 && threshold < Integer.MAX_VALUE) {
			// For threshold 50 this yields 满50元可用, while 0 or Integer.MAX_VALUE yields an empty
			// string.
			strThreshold.append("满").append(threshold).append("元可用");
		}
		return strThreshold.toString();
	}

	public String formatValidity(String start, String end) {

		StringBuffer validity = new StringBuffer();

		if (!StringUtil.isEmpty(start) && !StringUtil.isEmpty(end)) {
			validity.append("有效期").append(start).append("至").append(end);
		}

		return validity.toString();
	}

	public String formatStatus(int status) {
		// Status 0 and 1 have their own text, and every other value, including 2, gets the third
		// string.
		if (status == 0) {
			return activity.getResources().getString(R.string.red_paper_use);
		} else if (status == 1) {
			return activity.getResources().getString(R.string.red_paper_no_time);
		} else {
			return activity.getResources().getString(R.string.red_paper_out_date_use);
		}

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RedPaperViewHolder holder = null;
		// Inflates and caches child views only for a new row, and recycled rows reuse the holder
		// stored as the tag.
		if (convertView == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(activity);
			convertView = layoutInflater.inflate(R.layout.red_paper_item, null);
			holder = new RedPaperViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.limit = (TextView) convertView.findViewById(R.id.tv_limit);
			holder.times = (TextView) convertView.findViewById(R.id.tv_times);
			holder.amount = (TextView) convertView.findViewById(R.id.tv_amout);
			holder.outDate = (TextView) convertView
					.findViewById(R.id.tv_outDate);

			holder.outDateLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_outdate);
			holder.chooseIcon = (ImageView) convertView
					.findViewById(R.id.iv_choose);

			holder.totalLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_total);
			holder.relativeLeft = (RelativeLayout) convertView
					.findViewById(R.id.relative_left);

			convertView.setTag(holder);

		} else {
			holder = (RedPaperViewHolder) convertView.getTag();
		}
		RedPaper paper = (RedPaper) getItem(position);
		// A null item leaves a recycled row showing its previous paper.
		if (paper != null) {
			holder.paper = paper;
			holder.title.setText(paper.getName());
			holder.desc.setText(paper.getDescription());
			holder.limit.setText(formatThreshold(paper.getLimit()));
			holder.times.setText(formatValidity(paper.getStartTime(),
					paper.getEndTime()));
			holder.amount.setText(formatPrice(paper.getAmount()));
			holder.outDate.setText(formatStatus(paper.getStatus()));

			// Status 0 picks its background by enable, status 1 and 2 have fixed backgrounds, and
			// any other status keeps the recycled row's background.
			if (paper.getStatus() == 0) {
				if (paper.getEnable() == 0) {
					holder.outDateLayout
							.setBackgroundDrawable(activity.getResources()
									.getDrawable(R.drawable.use_hongbao));
				} else {
					holder.outDateLayout.setBackgroundDrawable(activity
							.getResources()
							.getDrawable(R.drawable.nouse_hongbao));
				}
			} else if (1 == paper.getStatus()) {
				holder.outDateLayout.setBackgroundDrawable(activity
						.getResources().getDrawable(R.drawable.nouse_hongbao));
			} else if (2 == paper.getStatus()) {
				holder.outDateLayout.setBackgroundDrawable(activity
						.getResources()
						.getDrawable(R.drawable.outdate_hongbao));
			}

			// The layout gets a listener whose onClick is empty and is then disabled.
			holder.outDateLayout
					.setOnClickListener(new RedPaperOutdateClickListener(this));
			holder.outDateLayout.setEnabled(false);
			holder.relativeLeft.setEnabled(true);

			// Mode 2 makes rows view-only, and the check icon is not touched, so it keeps its
			// recycled visibility.
			if (mode == 2) {
				holder.relativeLeft.setOnClickListener(new RedPaperDisabledClickListener(this));
				holder.relativeLeft.setEnabled(false);

			} else {

				holder.relativeLeft.setOnClickListener(new RedPaperSelectClickListener(
						this, position, paper));
				// A paper is tappable only when status and enable are both 0.
				if (paper.getStatus() == 0) {
					if (paper.getEnable() == 0) {
						holder.relativeLeft.setEnabled(true);
					} else {
						holder.relativeLeft.setEnabled(false);
					}
				} else {
					holder.relativeLeft.setEnabled(false);
				}

				// With no selection, the selection states keep whatever was last set, e.g. all 1
				// after a deselect.
				if (selectedId == 0) {
					// The check-mark test below sets the visibility again from the stored
					// selectState.
					holder.chooseIcon.setVisibility(View.GONE);
				} else {
					// Mark only the red paper whose id matches the selection as chosen
					for (int i = 0; i < items.size(); i++) {
						((RedPaper) items.get(i)).setSelectState(1);
						// Each getView call redoes this over every item, so the states follow a
						// non-zero selectedId on every bind.
						if (selectedId == ((RedPaper) items.get(i)).getId())
							((RedPaper) items.get(i)).setSelectState(0);
					}
				}

				// The check mark needs both a selected state and a threshold within maxPrice.
				if (paper.getSelectState() == 0 && paper.getLimit() <= maxPrice ) {
					// A paper that is selected but has limit 30 against maxPrice 29 still gets no
					// check mark.
					holder.chooseIcon.setVisibility(View.VISIBLE);
				} else {
					holder.chooseIcon.setVisibility(View.GONE);
				}
			}
		}

		return convertView;
	}
	
}
