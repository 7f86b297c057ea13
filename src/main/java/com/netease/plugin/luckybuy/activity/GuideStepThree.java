/*
 * Fades the tips in over 500 ms; step five hides them again once the button is tapped.
 */
package com.netease.plugin.luckybuy.activity;

/**
 * The tips appear.
 */
final class GuideStepThree extends GuideStep {

	GuideStepThree(WhatIsLuckyBuyActivity activity) {
		super(activity);
	}

	@Override
	final void start() {
		reveal(activity.tipsImage, fade(0f, 1f, 500));
	}
}
