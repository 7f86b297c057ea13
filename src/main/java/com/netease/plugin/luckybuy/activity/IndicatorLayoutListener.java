package com.netease.plugin.luckybuy.activity;

import android.view.ViewTreeObserver;

import plugin.luckybuy.PluginUtils;

/**
 * Listener that fits the product image into the space left of the title view.
 *
 */
final class IndicatorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ParticipationActivity activity;

    IndicatorLayoutListener(ParticipationActivity participationactivity) {
        activity = participationactivity;
    }

	@Override
	public void onGlobalLayout() {
		final int expectedMaxWidth = PluginUtils.dpToPx(activity, 103);
		final int expectedMaxHeight = PluginUtils.dpToPx(activity, 85);
		// The 85 dp height doubles as the width threshold and as the width of the shifted image.
		final int checkWidth = expectedMaxHeight;

		int titleLeft = activity.takePartTitleView.getLeft();
		// Keeps a 3 px gap between the image and the title.
		titleLeft -= 3;
		// Below 85 dp of room the image shrinks; from 85 up to 103 dp it is shifted; from 103 dp
		// on it is left alone.
		if (titleLeft < checkWidth) {
			// not enough room: shrink the image to the available width, keeping its bottom
			int bottom = activity.productImageView.getBottom();
			// The height keeps an 80:85 ratio to the available width, for example 170 px wide
			// gives 160 px high.
			int top = bottom - titleLeft * 80 / 85;
			activity.productImageView.layout(0, top, titleLeft, bottom);
		} else if (titleLeft < expectedMaxWidth) {
			// shift the image so that it ends at the title's left edge
			int newRight = titleLeft;
			int newLeft = newRight - checkWidth;
			activity.productImageView.layout(newLeft, activity.productImageView.getTop(), newRight, activity.productImageView.getBottom());
		}
	}
}
