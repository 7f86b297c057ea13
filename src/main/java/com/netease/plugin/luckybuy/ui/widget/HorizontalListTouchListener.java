/*
 * Touch listener that passes every event to the list's gesture detector and returns whether the
 * detector consumed it.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.view.MotionEvent;
import android.view.View;

final class HorizontalListTouchListener implements View.OnTouchListener {
	final HorizontalListView listView;
	
	HorizontalListTouchListener(HorizontalListView instance) {
		listView = instance;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent e) {
		return listView.gestureDetector.onTouchEvent(e);
	}
}
