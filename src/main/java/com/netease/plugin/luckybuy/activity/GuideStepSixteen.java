package com.netease.plugin.luckybuy.activity;

/**
 * The stamp comes down on it.
 */
final class GuideStepSixteen extends GuideStep {

	GuideStepSixteen(WhatIsLuckyBuyActivity activity) {
		super(activity);
	}

	@Override
	final void start() {
		reveal(activity.stampImage, scale(3f, 1f, 300));
	}
}
