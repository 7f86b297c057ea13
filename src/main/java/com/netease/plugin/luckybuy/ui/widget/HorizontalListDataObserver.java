/*
 * Adapter observer that clears the HorizontalListView's pending and touch state, then calls
 * invalidate and requestLayout. A change also calls markDataChanged, while invalidation calls
 * resetViews instead.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.database.DataSetObserver;

final class HorizontalListDataObserver extends DataSetObserver {
	final HorizontalListView listView;
	
	HorizontalListDataObserver(HorizontalListView instance) {
		listView = instance;
	}

	@Override
	public final void onChanged() {
		listView.markDataChanged();
		listView.clearPendingState();
		listView.resetTouchState();
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public final void onInvalidated() {
		listView.clearPendingState();
		listView.resetTouchState();
		listView.resetViews();
		listView.invalidate();
		listView.requestLayout();
	}
}
