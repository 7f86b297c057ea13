package com.netease.plugin.luckybuy.fragments;

import plugin.luckybuy.PromotionVisibilityListener;

/**
 * Recomputes the home page header height whenever promotion visibility changes.
 */
final class HomePageHeaderListener implements PromotionVisibilityListener {
    private final HomePageFragment fragment;

    HomePageHeaderListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPromotionChanged() {
        fragment.updateHeaderViewHeight();
    }
}
