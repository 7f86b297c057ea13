package com.netease.plugin.luckybuy.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CategorySearchFocusChangeListener implements View.OnFocusChangeListener {
    private final CategorySearchCloseListener listener;

    CategorySearchFocusChangeListener(CategorySearchCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onFocusChange(View view, boolean b) {
        // On gaining focus, it swaps the category view for the search module, shows the cancel
        // icon and asks for the soft keyboard on the search field. On losing focus, it hides the
        // keyboard from the field's window.
        if (b) {
            listener.fragment.categoryView.setVisibility(View.GONE);
            listener.fragment.searchModule.show();
            listener.fragment.ivCancel.setVisibility(View.VISIBLE);
            ((InputMethodManager) listener.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(listener.fragment.etSearchText, 1);
        } else {
            ((InputMethodManager) listener.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(listener.fragment.etSearchText.getWindowToken(), 0);
        }
    }
}
