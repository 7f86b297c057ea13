package com.netease.plugin.luckybuy.fragments;

import android.view.View;

final class CategorySearchCloseListener implements View.OnClickListener {
    final CategoryListFragment fragment;

    CategorySearchCloseListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.searchModule.reset();
        fragment.ivCancel.setVisibility(View.GONE);
        fragment.categoryView.setVisibility(View.VISIBLE);
        // A fresh focus listener is installed here, so focusing the field again re-enters search
        // mode.
        fragment.etSearchText.setOnFocusChangeListener(new CategorySearchFocusChangeListener(this));
    }
}
