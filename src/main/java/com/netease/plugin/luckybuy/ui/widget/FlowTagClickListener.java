/*
 * Click handler bound to one tag position; on click it passes that position to the layout's
 * listener, read at click time, and does nothing when none is set.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.view.View;

final class FlowTagClickListener implements View.OnClickListener {
	final View view;
	final FlowTagLayout layout;
	final int position;
	
	FlowTagClickListener(FlowTagLayout instance, View v, int finalPosition) {
		layout = instance;
		view = v;
		position = finalPosition;
	}

	@Override
	public final void onClick(View v) {
		if (layout.listener != null) {
			layout.listener.onTagSelected(position);
		}

	}

}
