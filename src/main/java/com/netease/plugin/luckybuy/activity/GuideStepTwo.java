package com.netease.plugin.luckybuy.activity;

/**
 * The phone's price tag pops in.
 */
final class GuideStepTwo extends GuideStep {

	GuideStepTwo(WhatIsLuckyBuyActivity activity) {
		super(activity);
	}

	@Override
	final void start() {
		reveal(activity.phoneTagImage, scale(0f, 1f, 400));
	}
}
