/*
 * Pops the pay button in from zero size over 400 ms; step five then pulses it until it is tapped.
 */
package com.netease.plugin.luckybuy.activity;

/**
 * The pay-1-yuan button pops in.
 */
final class GuideStepFour extends GuideStep {

	GuideStepFour(WhatIsLuckyBuyActivity activity) {
		super(activity);
	}

	@Override
	final void start() {
		reveal(activity.payOneYuanImage, scale(0f, 1f, 400));
	}
}
