/*
 * Shows "2" on the countdown, shrinking it from double size over one second.
 */
package com.netease.plugin.luckybuy.activity;

/**
 * Countdown to the draw: 2.
 */
final class GuideStepEleven extends GuideStep {

	GuideStepEleven(WhatIsLuckyBuyActivity activity) {
		super(activity);
	}

	@Override
	final void start() {
		countdown("2");
	}
}
