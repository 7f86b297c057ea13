/*
 * Serves a fixed list of fragments to a ViewPager: each page position maps to the same index in
 * the list, and the page count is the list's size.
 */
package com.netease.plugin.luckybuy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyCouponFragmentAdapter  extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MyCouponFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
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
