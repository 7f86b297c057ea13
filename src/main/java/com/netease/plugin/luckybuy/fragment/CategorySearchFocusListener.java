/*
 * Focus handler for the search field that enters search mode when the field gains focus: it hides
 * the category view, shows the search module and cancel icon, and asks for the soft keyboard.
 */
package com.netease.plugin.luckybuy.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CategorySearchFocusListener implements View.OnFocusChangeListener
{
    final CategoryListFragment fragment;

    CategorySearchFocusListener(CategoryListFragment categorylistfragment)
    {
        super();
        fragment = categorylistfragment;
    }

    public final void onFocusChange(View view, boolean flag)
    {
        // Losing focus does nothing here, so the keyboard is left as it is.
        if (flag)
        {
            // The literals 8, 0 and 1 are View.GONE, View.VISIBLE and
            // InputMethodManager.SHOW_IMPLICIT.
            fragment.categoryView.setVisibility(8);
            fragment.searchModule.show();
            fragment.ivCancel.setVisibility(0);
            ((InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(fragment.etSearchText, 1);
        }
    }
}
