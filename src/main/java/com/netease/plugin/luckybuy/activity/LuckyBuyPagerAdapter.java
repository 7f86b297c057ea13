/*
 * Pager adapter whose pages are prebuilt views. instantiateItem adds the view at a position to the
 * container and returns that same view as the page key. That is why isViewFromObject compares by
 * identity and destroyItem removes by position.
 */
package com.netease.plugin.luckybuy.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter that shows a fixed list of page views.
 */
public final class LuckyBuyPagerAdapter extends PagerAdapter {
    /**
     * Public and mutable; after changing the list, notifyDataSetChanged is needed so the pager
     * rereads getCount.
     */
    public List<View> views;
    final MyLuckyBuyActivity activity;

    public LuckyBuyPagerAdapter(MyLuckyBuyActivity mylucky, List<View> pages) {
        activity = mylucky;
		views = pages;
	}

	@Override
	public int getCount() {
        return views.size();
    }

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

}
