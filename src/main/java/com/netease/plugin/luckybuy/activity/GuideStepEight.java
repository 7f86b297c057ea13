/*
 * Raises the progress bar to 750 while the left participant fades in; only the bubble's pop-in
 * ends the step.
 */
package com.netease.plugin.luckybuy.activity;

/**
 * The left participant joins.
 */
final class GuideStepEight extends GuideStep {

	GuideStepEight(WhatIsLuckyBuyActivity activity) {
		super(activity);
	}

	@Override
	final void start() {
		activity.springProgress.setProgress(750);
		show(activity.leftHeadImage, fade(0f, 1f, 400));
		reveal(activity.popoLeftImage, scale(0f, 1f, 400));
	}
}
