/*
 * Cancel handler for category search that hides the soft keyboard tied to the search field's
 * window and then finishes the hosting activity.
 */
package com.netease.plugin.luckybuy.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CategorySearchCancelListener implements View.OnClickListener
{
    final CategoryListFragment fragment;

    CategorySearchCancelListener(CategoryListFragment categorylistfragment)
    {
        super();
        fragment = categorylistfragment;
    }

    public final void onClick(View view)
    {
        ((InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fragment.etSearchText.getWindowToken(), 0);
        fragment.getActivity().finish();
    }
}
