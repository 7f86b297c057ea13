/*
 * Adapter observer that rebuilds the FlowTagLayout's tags through reloadTags whenever the data set
 * changes; on invalidation it only runs the base method.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.database.DataSetObserver;

final class FlowTagDataObserver extends DataSetObserver {
	final FlowTagLayout layout;

	FlowTagDataObserver(FlowTagLayout instance) {
		layout = instance;
	}

	@Override
    public final void onChanged() {
		super.onChanged();
		FlowTagLayout.reloadTags(layout);
    }

	@Override
    public final void onInvalidated() {
		super.onInvalidated();
    }
}
