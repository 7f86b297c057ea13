package com.netease.plugin.luckybuy.activity;

/**
 * The right participant joins and the period is full.
 */
final class GuideStepNine extends GuideStep {

	GuideStepNine(WhatIsLuckyBuyActivity activity) {
		super(activity);
	}

	@Override
	final void start() {
		activity.springProgress.setProgress(1000);
		show(activity.rightHeadImage, fade(0f, 1f, 400));
		reveal(activity.popoRightImage, scale(0f, 1f, 400));
	}
}
