/*
 * Relays the end of each animation a guide step passes to reveal() to the activity's onActionEnd.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.animation.Animation;

/**
 * The end of a guide step's animation moves the guide on.
 */
final class GuideAnimationListener implements Animation.AnimationListener {
	final WhatIsLuckyBuyActivity activity;

	GuideAnimationListener(WhatIsLuckyBuyActivity activity) {
		this.activity = activity;
	}

	/**
	 * Starts and repeats do nothing.
	 */
	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// One call per ended animation, so a step ends when its revealed view finishes animating.
		activity.onActionEnd();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
