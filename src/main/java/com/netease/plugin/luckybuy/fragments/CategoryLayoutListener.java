package com.netease.plugin.luckybuy.fragments;

import android.view.ViewTreeObserver;

final class CategoryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final CategoryListFragment fragment;

    CategoryLayoutListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        // Runs on every global layout, so the adapter always has the current refresh view height.
        fragment.productListAdapter.setTotalCount(fragment.refreshView.getHeight());

        // The viewtree flag limits centring of the current category to the first layout.
        if (!fragment.viewtree) {
            fragment.viewtree = true;
            fragment.setCurCategoryAtCenter();
        }
    }
}
