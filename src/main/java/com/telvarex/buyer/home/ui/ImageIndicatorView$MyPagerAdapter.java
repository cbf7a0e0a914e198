package com.telvarex.buyer.home.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvarex.buyer.util.Logger;

/**
 * The pages are the host's own view objects. Each view may appear in the list only once, since a
 * view can have only one parent.
 */
public class ImageIndicatorView$MyPagerAdapter extends PagerAdapter {

	final ImageIndicatorView indicatorView;

	private int forceRefreshCount = 0;
	
	private RelativeLayout.LayoutParams layoutParams = null;

	public ImageIndicatorView$MyPagerAdapter(ImageIndicatorView indicatorView) {
		super();
		this.indicatorView = indicatorView;
	}

	@Override
	public int getCount() {
		return indicatorView.views.size();
	}
	
	/**
	 * notifyDataSetChanged sets a countdown equal to the page count. Each call here uses up one
	 * and returns POSITION_NONE. With 3 views, the next 3 calls force their pages to be recreated.
	 */
	@Override
	public int getItemPosition(Object object) {
		// forces pages to be re-created after notifyDataSetChanged()
		if (forceRefreshCount > 0) {
			forceRefreshCount--;
			return POSITION_NONE;
		}

		return super.getItemPosition(object);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		Logger.debug("asmith", "instantiateItem==" + position);
		((ViewPager) container).addView((View) indicatorView.views.get(position));
		return indicatorView.views.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		Logger.debug("asmith", "destroyItem===" + position);
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	/**
	 * No pager state is kept, and restoreState ignores whatever it receives.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public void notifyDataSetChanged() {
		forceRefreshCount = getCount();
		super.notifyDataSetChanged();
	}
}
