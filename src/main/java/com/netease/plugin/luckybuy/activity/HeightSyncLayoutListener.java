/*
 * Global-layout listener that copies the source view's current height onto the target view's
 * layout params on each layout pass while it stays registered.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Listener that keeps the target view as high as the source view.
 *
 */
final class HeightSyncLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PrizeConfirmActivity activity;
	final View target;
	final View source;

    HeightSyncLayoutListener(PrizeConfirmActivity prizeconfirmactivity, View targetView, View sourceView) {
        activity = prizeconfirmactivity;
        target = targetView;
        source = sourceView;
    }

	@Override
	public void onGlobalLayout() {
		// The cast requires the target's params to be LinearLayout params; other types throw
		// ClassCastException here.
		final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)target.getLayoutParams();
		// Writing only when heights differ matters because setLayoutParams requests another
		// layout, which fires this listener again.
		if (params.height != source.getHeight()) {
			params.height = source.getHeight();
			target.setLayoutParams(params);
		}
	}
}
