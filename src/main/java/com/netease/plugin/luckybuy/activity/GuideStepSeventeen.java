package com.netease.plugin.luckybuy.activity;

/**
 * The phone is got, and the guide waits on this scene for replay or close.
 */
final class GuideStepSeventeen extends GuideStep {

	GuideStepSeventeen(WhatIsLuckyBuyActivity activity) {
		super(activity);
	}

	@Override
	final void start() {
		show(activity.phoneGotImage, fade(0f, 1f, 500));
		reveal(activity.replayButton, fade(0f, 1f, 500));
	}

	@Override
	final boolean handleEnd() {
		return true;
	}
}
