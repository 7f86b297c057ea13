/*
 * Keeps a MyLuckyBuyFragment's current tab in step with its ViewPager and loads data for each
 * newly selected page.
 */
package com.netease.plugin.luckybuy.fragment;

import android.support.v4.view.ViewPager;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	public TabPageChangeListener(MyLuckyBuyFragment fragment) {
		super();
		this.fragment = fragment;
	}
	final MyLuckyBuyFragment fragment;
	
	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public final void onPageSelected(int p) {
		// Positions of 3 or more are ignored. Tabs 0 and 1 re-request participant info; tab 2
		// refreshes the circle action only when initCircleAction returns true.
		if(p<3){
			fragment.mCurTab=p;
			
			fragment.setPagerCurrentItem(fragment.mCurTab);
			if(fragment.mCurTab!=2){
				fragment.requestParticioantInfo(fragment.mType,fragment.mCurTab, true);
			} else {
				if(fragment.initCircleAction()){
					fragment.circleAction.refreshData(fragment.listener);
				}
			}
		}
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}
}
