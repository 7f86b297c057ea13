package com.netease.plugin.luckybuy.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * The pay-1-yuan button pulses until it is tapped (GuideClickListener), which ends this step.
 */
final class GuideStepFive extends GuideStep {

	GuideStepFive(WhatIsLuckyBuyActivity activity) {
		super(activity);
	}

	@Override
	final void start() {
		Animation pulse = scale(1f, 1.1f, 400);
		pulse.setRepeatCount(Animation.INFINITE);
		pulse.setRepeatMode(Animation.REVERSE);
		show(activity.payOneYuanImage, pulse);
	}

	@Override
	final boolean handleEnd() {
		// Paid: the button and the tips go away.
		activity.payOneYuanImage.clearAnimation();
		activity.payOneYuanImage.setVisibility(View.INVISIBLE);
		activity.tipsImage.setVisibility(View.INVISIBLE);
		return false;
	}
}
