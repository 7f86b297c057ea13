/*
 * Focus handler that the search toggle listener puts on the search field. When the field gains
 * focus, it hides the category view, shows the search module and the cancel icon, and asks for the
 * soft keyboard. When the field loses focus, it hides the keyboard.
 */
package com.netease.plugin.luckybuy.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class CategorySearchFocusChangeListener implements View.OnFocusChangeListener {
	final CategorySearchToggleListener parent;

	CategorySearchFocusChangeListener(CategorySearchToggleListener cstl) {
		super();
		parent = cstl;
	}

	/**
	 * Both branches reach the fragment through the toggle listener's fragment field.
	 */
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			parent.fragment.categoryView.setVisibility(View.GONE);
			parent.fragment.searchModule.show();
			parent.fragment.ivCancel.setVisibility(View.VISIBLE);
			((InputMethodManager) parent.fragment.getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(parent.fragment.etSearchText,
							InputMethodManager.SHOW_IMPLICIT);
		} else {
			((InputMethodManager) parent.fragment.getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(
							parent.fragment.etSearchText.getWindowToken(), 0);
		}
	}
}
