/*
 * Pager adapter over a given list of prebuilt views, where page i is views.get(i), added to and
 * removed from the container as the pager asks.
 */
package com.netease.plugin.luckybuy.fragments;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class TabPagerAdapter extends PagerAdapter {

  final MyLuckyBuyFragment fragment;

  public List<View> views;

  public TabPagerAdapter(MyLuckyBuyFragment context, List<View> views) {
    this.fragment = context;
    this.views = views;
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView(views.get(position));
  }

  @Override
  public final int getCount() {
    return views.size();
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position) {
    container.addView(views.get(position));
    // The view itself is the page key, so isViewFromObject matches by identity.
    return views.get(position);
  }

  @Override
  public final boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
