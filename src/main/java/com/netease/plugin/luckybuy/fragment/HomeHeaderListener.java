/*
 * Forwards every promotion visibility change to the home page fragment, which then recomputes the
 * height of its header view.
 */
package com.netease.plugin.luckybuy.fragment;

import plugin.luckybuy.PromotionVisibilityListener;

final class HomeHeaderListener implements PromotionVisibilityListener
{
    final HomePageFragment fragment;

    HomeHeaderListener(HomePageFragment homepagefragment)
    {
        super();
        fragment = homepagefragment;
    }

    public final void onPromotionChanged()
    {
        fragment.updateHeaderViewHeight();
    }
}
