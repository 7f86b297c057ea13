/*
 * Keeps MyCouponActivity's tab group in step with the ViewPager and reloads the page being shown
 * when that tab is marked as needing data. Only onPageSelected acts; the scroll callbacks do
 * nothing.
 */
package com.netease.plugin.luckybuy.activity;

import android.support.v4.view.ViewPager;

import com.netease.plugin.luckybuy.fragments.MyCouponListFragment;

final class CouponPageChangeListener implements ViewPager.OnPageChangeListener {
    final MyCouponActivity activity;

    CouponPageChangeListener(MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Each tab button lines up with the page of the same index, so position also indexes
        // tabButtons.
        activity.tabGroup.check(activity.tabButtons[position].getId());
        // tabNeedsLoad is read but not cleared here, and the fragment at this position must be a
        // MyCouponListFragment for the cast.
        if (activity.tabNeedsLoad[position]) {
            ((MyCouponListFragment) activity.fragments.get(position)).refreshData();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
