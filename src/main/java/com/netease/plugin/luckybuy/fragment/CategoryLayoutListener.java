/*
 * Runs on every global layout pass and passes the refresh view's current height to the product
 * list adapter. Only on the first pass does it also centre the current category, using the
 * fragment's viewtree field as a once-only flag.
 */
package com.netease.plugin.luckybuy.fragment;

import android.view.ViewTreeObserver;

final class CategoryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CategoryListFragment fragment;

	CategoryLayoutListener(CategoryListFragment categorylistfragment) {
		super();
		fragment = categorylistfragment;
	}

	public final void onGlobalLayout() {
		fragment.productListAdapter.setContainerHeight(fragment.refreshView.getHeight());
		if (!fragment.viewtree) {
			fragment.viewtree = true;
			fragment.setCurCategoryAtCenter();
		}
	}
}
