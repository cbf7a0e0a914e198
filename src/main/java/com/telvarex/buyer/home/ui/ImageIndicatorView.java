/*
 * A compound view that pairs a ViewPager of caller-supplied views with a row of dot images marking
 * the current page. Callers first add pages through addClickableView or appendClickableView, each
 * of which attaches an IndicatorClickListener that carries the given index. They then call
 * setupViewPager to create the dots and the adapter. refreshIndicators later rebuilds the dots and
 * returns to page 0. The views list, currentIndex and totalCount are read by the nested adapter
 * and by the page-change, click and handler helpers. updateIndicatorState restyles the dots and
 * notifies the change listener.
 */
package com.telvarex.buyer.home.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ImageIndicatorView extends RelativeLayout {

	private LinearLayout indicatorLayout;// 该布局中放置点点图片
	private RelativeLayout advertizeLayout;
	private LinearLayout.LayoutParams indicatorParams = null;
	/**
	 * Read directly by MyPagerAdapter for both the page count and the pages themselves; each entry
	 * is cast to View there.
	 */
	List views = new ArrayList();// 将要显示的图片装载入list中
	Handler handler;
	private MyPagerAdapter pagerAdapter = null;// 适配器
	private OnItemChangeListener onItemChangeListener;// 滑动页面监听器
	OnItemClickListener onItemClickListener;// 条目的点击事件监听器
	/**
	 * Set from views.size() only in setupViewPager and refreshIndicators, so pages added later are
	 * not counted until one of those runs.
	 */
	private int totalCount = 0;// 总的页面数
	int currentIndex = 0; // 当前的页面索引
	private ViewPager viewPager; // 页面控制

	public ImageIndicatorView(Context context) {
		super(context);
		init(context);
	}

	public ImageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		Logger.debug("asmith", "ImageIndicatorView====init");
		LayoutInflater.from(context).inflate(R.layout.image_indicator_layout,
				this);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		indicatorLayout = (LinearLayout) findViewById(R.id.indicater_layout);
		advertizeLayout = (RelativeLayout) findViewById(R.id.advertize_layout);
		viewPager.setOnPageChangeListener(new IndicatorPageChangeListener(this));
		handler = new IndicatorHandler(this);

		// Every dot shares these params: wrap content, plus a right margin of
		// indicator_internal_padding that spaces the dots horizontally.
		indicatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		indicatorParams.setMargins(0, 0,
				getResources().getDimensionPixelSize(R.dimen.indicator_internal_padding), 0);
	}

	/**
	 * Clears the dots and recreates one per view, then jumps to page 0 without animation and sends
	 * index 0 to the handler. It does not create or attach an adapter, so the pages come from
	 * setupViewPager.
	 */
	public void refreshIndicators() {
		totalCount = views.size();
		currentIndex = 0;
		viewPager.setCurrentItem(currentIndex, false);

		indicatorLayout.removeAllViews();

		for (int i = 0; i < totalCount; i++) {
			ImageView imageView = new ImageView(getContext());

			indicatorLayout.addView(imageView, i, indicatorParams);
		}
		handler.sendEmptyMessage(currentIndex);
	}

	public void addClickableView(View itemView, int index) {
		itemView.setOnClickListener(new IndicatorClickListener(this, index));
		views.add(itemView);
	}
	
	/**
	 * Adds one dot per view without clearing the existing ones; rebuilding the dots goes through
	 * refreshIndicators instead.
	 */
	public void setupViewPager(){
		totalCount = views.size();

		RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
		indicatorLayout.setLayoutParams(bannerParams);

		for (int i = 0; i < totalCount; i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setLayoutParams(bannerParams);
			indicatorLayout.addView(imageView, i, indicatorParams);
		}
		handler.sendEmptyMessage(currentIndex);

		// The adapter is attached only after views are added, because getCount reads views.size().
		pagerAdapter = new MyPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentIndex, false);
	}
	
	
	public void appendClickableView(View itemView, int index) {
		itemView.setOnClickListener(new IndicatorClickListener(this, index));
		views.add(itemView);
	}
	
	/**
	 * With totalCount 3 and currentIndex 1, dot 1 gets feature_point_cur and dots 0 and 2 get
	 * feature_point. This relies on indicatorLayout holding at least totalCount ImageView
	 * children.
	 */
	protected void updateIndicatorState() {
		for (int i = 0; i < totalCount; i++) {
			ImageView imageView = (ImageView) indicatorLayout.getChildAt(i);
			if (currentIndex == i) {
				imageView.setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				imageView.setBackgroundResource(R.drawable.feature_point);
			}
		}

		if (onItemChangeListener != null) {
			// Listener exceptions are printed and swallowed, so a failing listener cannot break
			// the indicator update.
			try {
				onItemChangeListener.onItemChanged(currentIndex, totalCount);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public MyPagerAdapter getPagerAdapter() {
		return pagerAdapter;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public List getViews() {
		return views;
	}

	/**
	 * Only stores the index; it neither moves the pager nor restyles the dots.
	 */
	public void setCurrentItem(int position) {
		this.currentIndex = position;
	}

	/**
	 * A null listener throws NullPointerException, so once a listener is set it cannot be cleared.
	 */
	public void setOnItemChangeListener(OnItemChangeListener onItemChangeListener) {
		if (onItemChangeListener == null) {
			throw new NullPointerException();
		}
		this.onItemChangeListener = onItemChangeListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		if (onItemClickListener == null) {
			throw new NullPointerException();
		}
		this.onItemClickListener = onItemClickListener;
	}

	public static class MyPagerAdapter extends PagerAdapter {

		final ImageIndicatorView indicatorView;

		/**
		 * How many more getItemPosition calls should still answer POSITION_NONE.
		 */
		private int forceRefreshCount = 0;
		
		private RelativeLayout.LayoutParams layoutParams = null;

		public MyPagerAdapter(ImageIndicatorView indicatorView) {
			super();
			this.indicatorView = indicatorView;
		}

		@Override
		public int getCount() {
			return indicatorView.views.size();
		}
		
		@Override
		public int getItemPosition(Object object) {
			// forces pages to be re-created after notifyDataSetChanged()
			if (forceRefreshCount > 0) {
				// With 3 views, notifyDataSetChanged sets this to 3, so the next three calls
				// return POSITION_NONE and later calls fall back to the default.
				forceRefreshCount--;
				return POSITION_NONE;
			}

			return super.getItemPosition(object);
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the page's own View, because instantiateItem returns the same
			// view it adds.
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

		@Override
		public Parcelable saveState() {
			// No pager state is saved, and restoreState ignores whatever it is given.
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
}
