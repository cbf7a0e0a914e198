/*
 * Pages a fixed list of views for the first-launch guide and gives the last page's start button a
 * StartButtonListener. Each page view is itself the key that instantiateItem returns, which is why
 * isViewFromObject compares identity. When the button is pressed, markFirstLaunchDone stores
 * isFirstIn as false in the first_pref preferences, and goToMainActivity opens MainActivity and
 * finishes the guide activity.
 */
package com.telvarex.buyer.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.HiLife.higoBuyer.R;
import com.telvarex.buyer.AppContext;
import com.telvarex.buyer.home.ui.MainActivity;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private List pages;
	private Activity activity ;
	private AppContext appContext ;
	public ViewPagerAdapter(List pages ,Activity activity) {
		super();
		this.pages = pages;
		this.activity = activity ;
		appContext = (AppContext) activity.getApplicationContext() ;
	}

	final void goToMainActivity() {
		Intent intent = new Intent(this.activity, MainActivity.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
	
	final void markFirstLaunchDone(){
		// 标记已引导，设置了启动标志，下次不走这里了
		SharedPreferences preferences = this.activity.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstIn", false);
		// commit writes synchronously, so the flag is stored before the guide activity finishes.
		editor.commit();
	}

	@Override
	public int getCount() {
		return (pages != null) ? pages.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View)pages.get(position));
	}

	@Override
	public void startUpdate(View view) {
		
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position), 0);
		if (position == pages.size() - 1) {
			// The search covers the whole pager, so it finds the button once the last page has
			// been added just above.
			Button startButton = (Button) container.findViewById(R.id.iv_start);
			startButton.setOnClickListener(new StartButtonListener(this));
		}
		return pages.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means the pager keeps none of this adapter's state when it is recreated.
		return null;
	}

	@Override
	public void finishUpdate(View view) {
	}

}
