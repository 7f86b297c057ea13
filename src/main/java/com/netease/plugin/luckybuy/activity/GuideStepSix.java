package com.netease.plugin.luckybuy.activity;

/**
 * My bubble pops in and the period's progress bar shows my share.
 */
final class GuideStepSix extends GuideStep {

	GuideStepSix(WhatIsLuckyBuyActivity activity) {
		super(activity);
	}

	@Override
	final void start() {
		activity.springProgress.setProgress(250);
		show(activity.springProgress, fade(0f, 1f, 400));
		reveal(activity.popoMeImage, scale(0f, 1f, 400));
	}
}
