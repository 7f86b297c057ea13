/*
 * Keeps the fragment's current tab in step with the ViewPager and loads data for the page the user
 * lands on.
 */
package com.netease.plugin.luckybuy.fragments;

import android.support.v4.view.ViewPager;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

  final MyLuckyBuyFragment fragment;

  public TabPageChangeListener(MyLuckyBuyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public final void onPageSelected(int page) {
    // Pages 0 and 1 re-request participant info for that tab. Page 2 refreshes the circle view
    // only when initCircleAction returns true. Pages 3 and above are ignored.
    if (page < 3) {
      fragment.mCurTab = page;
      fragment.setPagerCurrentItem(fragment.mCurTab);
      if (fragment.mCurTab == 2) {
        if (fragment.initCircleAction()) {
          fragment.circleAction.refreshData(fragment.listener);
        }
      } else {
        fragment.requestParticioantInfo(fragment.mType, fragment.mCurTab, true);
      }
    }
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }
}
