/*
 * Shows "1", the last countdown second; step thirteen hides the number before the draw opens.
 */
package com.netease.plugin.luckybuy.activity;

/**
 * Countdown to the draw: 1.
 */
final class GuideStepTwelve extends GuideStep {

	GuideStepTwelve(WhatIsLuckyBuyActivity activity) {
		super(activity);
	}

	@Override
	final void start() {
		countdown("1");
	}
}
