package com.netease.plugin.luckybuy.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard, using the search field's window token, before finishing the activity.
 */
final class CategorySearchCancelListener implements View.OnClickListener {
    private final CategoryListFragment fragment;

    CategorySearchCancelListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.etSearchText.getWindowToken(), 0);
        fragment.getActivity().finish();
    }
}
