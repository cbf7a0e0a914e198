/*
 * Shows a three-page onboarding pager. initViews inflates the guide layouts in order, passes them
 * with this activity to ViewPagerAdapter, and attaches the adapter to the pager. The page-change
 * callbacks are registered but do nothing.
 */
package com.telvarex.buyer.home.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.BaseActivity;
import com.telvarex.buyer.home.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements OnPageChangeListener {
	
	private ViewPager viewPager;
	private ViewPagerAdapter adapter;
	private List guideViews;

	private void initViews() {
		final LayoutInflater inflater = LayoutInflater.from(this);
		guideViews = new ArrayList();
		guideViews.add(inflater.inflate(R.layout.guide_one, null));
		guideViews.add(inflater.inflate(R.layout.guide_two, null));
		guideViews.add(inflater.inflate(R.layout.guide_three, null));

		// The list order fixes the page order, so guide_one is page 0 and guide_three is page 2.
		adapter = new ViewPagerAdapter(guideViews, this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		initViews();
	}
}
