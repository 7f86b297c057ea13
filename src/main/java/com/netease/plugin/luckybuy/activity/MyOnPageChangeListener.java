/*
 * Turns ViewPager events into changes on the product detail activity's shared fields. Selecting a
 * page records it as pending and, for the second page, tells the web fragment to render the
 * detail's image-text URL, or null when no detail is loaded yet. Scroll progress moves the tab
 * indicator and, while smooth scrolling is on and the device is Honeycomb or later, drives the
 * activity's tab scaling. When scrolling goes idle, the pending page becomes current, smooth
 * scrolling is turned back on and the tab view is tracked.
 */
package com.netease.plugin.luckybuy.activity;

import android.support.v4.view.ViewPager;

import com.netease.plugin.luckybuy.fragments.ProductDetailWebFragment;
import plugin.luckybuy.PluginUtils;

public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

    final ProductDetailNewActivity activity;

    public MyOnPageChangeListener(ProductDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.pendingPage = position;
        // Index 1 is the web fragment, added second in the activity's page list; the cast depends
        // on that order.
        if (position == 1) {
            if (activity.productDetailInfo != null) {
                ((ProductDetailWebFragment) activity.fragments.get(1))
                        .onRender(activity.productDetailInfo.getImageTextUrl());
            } else {
                ((ProductDetailWebFragment) activity.fragments.get(1)).onRender(null);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (activity.tabIndicator != null) {
            activity.tabIndicator.scroll(position, positionOffset);
            if (activity.smoothScroll) {
                if (PluginUtils.isHoneycombOrLater()) {
                    activity.onTabScroll(positionOffset, position);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is ViewPager's idle state; committing currentPage only here keeps onTabScroll
        // comparing against the page a swipe started from.
        if (state == 0) {
            activity.currentPage = activity.pendingPage;
            activity.smoothScroll = true;
            activity.statTab(activity.currentPage);
        }
    }
}
