/*
 * ViewPager adapter over a fixed list of page views. Each page view serves as its own key object:
 * instantiateItem adds the view at index 0 and returns it, destroyItem removes it, and
 * isViewFromObject compares identity. The page count is the list size.
 */
package com.telvarex.buyer.order.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
    /**
     * Elements must be View instances, or the casts in instantiateItem and destroyItem throw.
     */
    public List pages;

    public MyPagerAdapter(List pages) {
        this.pages = pages;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works here because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) pages.get(position));


    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No pager state is kept, and restoreState ignores what it receives.
        return null;
    }

    @Override
    public void finishUpdate(View container) {
    }

}
