/*
 * Scales the "you win" image up from zero over 500 ms; its end moves the guide on.
 */
package com.netease.plugin.luckybuy.activity;

/**
 * "You win" pops in.
 */
final class GuideStepFourteen extends GuideStep {

	GuideStepFourteen(WhatIsLuckyBuyActivity activity) {
		super(activity);
	}

	@Override
	final void start() {
		reveal(activity.youWinImage, scale(0f, 1f, 500));
	}
}
