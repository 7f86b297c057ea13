/*
 * Click handler that leaves search mode by hiding the search module and cancel icon and showing
 * the category view again.
 */
package com.netease.plugin.luckybuy.fragment;

import android.view.View;

final class CategorySearchToggleListener implements View.OnClickListener
{
    final CategoryListFragment fragment;

    CategorySearchToggleListener(CategoryListFragment categorylistfragment)
    {
        super();
        fragment = categorylistfragment;
    }

    public final void onClick(View view)
    {
        fragment.searchModule.hide();
        fragment.ivCancel.setVisibility(8);
        fragment.categoryView.setVisibility(0);
        // Each click installs a new focus listener in place of the old one, so after this point
        // focus loss also hides the keyboard.
        fragment.etSearchText.setOnFocusChangeListener(new CategorySearchFocusChangeListener(this));
    }
}
