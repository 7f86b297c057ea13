/*
 * Keeps the activity's current tab in step with the pager when the user swipes to another page.
 */
package com.netease.plugin.luckybuy.activity;

import android.support.v4.view.ViewPager;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final MyLuckyBuyActivity activity;

	public TabPageChangeListener(MyLuckyBuyActivity activity) {
		this.activity = activity;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageSelected(int position) {
		// Only pages 0 to 2 map to tabs; any later page leaves currentTab as it is.
		if (position < 3) {
			activity.currentTab = position;
			MyLuckyBuyActivity.switchTab(activity, activity.currentTab);
		}
	}
}
