package com.netease.plugin.luckybuy.fragments;

import plugin.luckybuy.TabListener;

/**
 * Page loads go to the fragment's creator. A retry click triggers a full refresh.
 */
final class HomePageRefreshListener implements TabListener {
    private final HomePageFragment fragment;

    HomePageRefreshListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadPage(String category, int page) {
        fragment.creator.loadPage(category, page);
    }

    @Override
    public final void onRetryClicked() {
        fragment.refreshView.triggerRefresh();
    }
}
