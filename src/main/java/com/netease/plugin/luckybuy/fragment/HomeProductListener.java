/*
 * Tab callbacks for the home page: page load requests go to the request creator with their
 * arguments unchanged, and a retry click starts a refresh of the refresh view.
 */
package com.netease.plugin.luckybuy.fragment;

import plugin.luckybuy.TabListener;

final class HomeProductListener implements TabListener
{
    final HomePageFragment fragment;

    HomeProductListener(HomePageFragment homepagefragment)
    {
        super();
        fragment = homepagefragment;
    }

    public final void onLoadPage(String s, int i)
    {
        fragment.creator.loadProducts(s, i);
    }

    public final void onRetryClicked()
    {
        fragment.refreshView.triggerRefresh();
    }
}
