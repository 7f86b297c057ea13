/*
 * Shows "3", the first second of the countdown, shrinking it from double size to normal over 1000
 * ms.
 */
package com.netease.plugin.luckybuy.activity;

/**
 * Countdown to the draw: 3.
 */
final class GuideStepTen extends GuideStep {

	GuideStepTen(WhatIsLuckyBuyActivity activity) {
		super(activity);
	}

	@Override
	final void start() {
		countdown("3");
	}
}
