package com.netease.plugin.luckybuy.activity;

/**
 * The middle participant joins; the mask keeps its bubble over mine.
 */
final class GuideStepSeven extends GuideStep {

	GuideStepSeven(WhatIsLuckyBuyActivity activity) {
		super(activity);
	}

	@Override
	final void start() {
		activity.springProgress.setProgress(500);
		show(activity.midHeadImage, fade(0f, 1f, 400));
		show(activity.popoMidMaskImage, scale(0f, 1f, 400));
		reveal(activity.popoMidImage, scale(0f, 1f, 400));
	}
}
