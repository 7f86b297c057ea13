/*
 * Feeds a ViewPager from the fragment list given to the constructor: the page count and the
 * fragment at each position are read straight from that list, which the adapter keeps by
 * reference, so the caller's list order decides page order.
 */
package com.netease.plugin.luckybuy.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;
	final ProductDetailNewActivity activity;

	public MyFragmentAdapter(ProductDetailNewActivity activity, FragmentManager fm, List fragments) {
		super(fm);
		this.activity = activity;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
