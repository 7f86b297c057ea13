/*
 * Fades the winner's prize in over 300 ms while both masks fade out over 800 ms; only mask zero's
 * fade ends the step.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.View;

/**
 * What the winner gets is uncovered: both masks fade off it.
 */
final class GuideStepFifteen extends GuideStep {

	GuideStepFifteen(WhatIsLuckyBuyActivity activity) {
		super(activity);
	}

	@Override
	final void start() {
		show(activity.winnerGetImage, fade(0f, 1f, 300));
		show(activity.winnerGetMaskOneImage, fade(1f, 0f, 800));
		reveal(activity.winnerGetMaskZeroImage, fade(1f, 0f, 800));
	}

	@Override
	final boolean handleEnd() {
		// Without fill-after an alpha animation restores the view's opacity when it ends, so both
		// masks are hidden here.
		activity.winnerGetMaskZeroImage.setVisibility(View.INVISIBLE);
		activity.winnerGetMaskOneImage.setVisibility(View.INVISIBLE);
		return false;
	}
}
