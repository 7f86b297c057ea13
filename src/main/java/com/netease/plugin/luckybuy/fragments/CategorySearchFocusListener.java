package com.netease.plugin.luckybuy.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CategorySearchFocusListener implements View.OnFocusChangeListener {
    private final CategoryListFragment fragment;

    CategorySearchFocusListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean b) {
        // Losing focus does nothing here, unlike in CategorySearchFocusChangeListener, which hides
        // the keyboard.
        if (b) {
            fragment.categoryView.setVisibility(View.GONE);
            fragment.searchModule.show();
            fragment.ivCancel.setVisibility(View.VISIBLE);
            ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(fragment.etSearchText, 1);
        }
    }
}
