/*
 * Shows one of several fragments at a time, each in its own container. fragments and containerIds
 * are parallel lists matched by index. They must be set after onCreate, which resets them, and
 * before any show or switch. showFragment adds a fragment without hiding the others, while
 * switchFragment hides every added fragment and then shows or adds the target.
 */
package com.telvarex.buyer.home.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.telvarex.buyer.baseclass.BaseFragmentActivity;
import com.telvarex.buyer.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class PagingFragmentActivity extends BaseFragmentActivity {

	private int currentIndex;
	private FragmentManager fragmentManager;
	private List fragments;
	private List containerIds;

	private void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public void setFragments(List fragments) {
		this.fragments = fragments;
	}

	public void showFragment(int index) {

		Fragment fragment = (Fragment) fragments.get(index);
		int containerId = (Integer) containerIds.get(index);
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		fragmentTransaction.add(containerId, fragment);

		fragmentTransaction.commit();
		setCurrentIndex(index);
	}

	public void setContainerIds(List containerIds) {
		this.containerIds = containerIds;
	}

	public void switchFragment(int index) {
		// currentIndex starts at 0, so switching to 0 before anything else changes nothing.
		if (index == getCurrentIndex()) {
			// 如果要显示的fragment是当前的fragment，什么都不需要做
		} else {
			List addedFragments = new ArrayList();
			boolean existFragment = false;
			for (int i = 0; i < fragments.size(); i++) {
				// A fragment counts as added when its container holds one, so matching is by
				// container id, not by the fragment object.
				Fragment fragment = fragmentManager.findFragmentById(((Integer) containerIds.get(i)).intValue());
				if (fragment != null) {
					addedFragments.add(fragment);
					if (i == index) {
						existFragment = true;
					}
				}
			}
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			for (int i = 0; i < addedFragments.size(); i++) {
				fragmentTransaction.hide((Fragment) addedFragments.get(i));
			}
			// Example: with A shown at index 0, switchFragment(2) hides A and adds C; a later
			// switchFragment(0) hides A and C and shows A again.
			if (existFragment) {
				fragmentTransaction.show(fragmentManager.findFragmentById(((Integer) containerIds.get(index)).intValue()));
			} else {
				Fragment fragment = (Fragment) fragments.get(index);
				fragmentTransaction.add(((Integer) containerIds.get(index)).intValue(), fragment);
			}
			fragmentTransaction.commit();
		}
		setCurrentIndex(index);
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("lisi", "PagingFragmentActivity----onCreate");
		fragments = new ArrayList();
		containerIds = new ArrayList();
		currentIndex = 0;
		fragmentManager = getSupportFragmentManager();
	}
}
