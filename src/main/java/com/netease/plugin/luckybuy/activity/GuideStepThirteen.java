/*
 * The last countdown digit is hidden at once and the draw image pops in over 500 ms, ending the
 * step.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.View;

/**
 * The draw opens.
 */
final class GuideStepThirteen extends GuideStep {

	GuideStepThirteen(WhatIsLuckyBuyActivity activity) {
		super(activity);
	}

	@Override
	final void start() {
		activity.countdownTime.setVisibility(View.INVISIBLE);
		reveal(activity.openAwardImage, scale(0f, 1f, 500));
	}
}
