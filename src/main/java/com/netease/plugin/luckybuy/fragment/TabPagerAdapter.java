/*
 * Serves a list of ready-made views as ViewPager pages. Each page's key object is the view itself,
 * so isViewFromObject is an identity check, and views are added to or removed from the container
 * by position.
 */
package com.netease.plugin.luckybuy.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class TabPagerAdapter extends PagerAdapter{

    public TabPagerAdapter(MyLuckyBuyFragment fragment, List<View> views) {
		super();
		this.fragment = fragment;
		this.views = views;
	}

	final MyLuckyBuyFragment fragment;
	
    @Override
    public final int getCount() {
        return views.size();
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
    	container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position,
            Object object) {
        container.removeView(views.get(position));
    }

    /**
     * Read on every call, so the page count and the pages follow whatever list is assigned here.
     */
    public List<View> views;

}
