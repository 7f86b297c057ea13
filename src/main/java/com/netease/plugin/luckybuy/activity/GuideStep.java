package com.netease.plugin.luckybuy.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * One step of the "what is lucky buy" guide. start() plays it; the animation it passes to
 * reveal() calls onActionEnd when it ends, which asks handleEnd whether the guide moves on.
 */
abstract class GuideStep {
	final WhatIsLuckyBuyActivity activity;

	GuideStep(WhatIsLuckyBuyActivity activity) {
		this.activity = activity;
	}

	abstract void start();

	/** True keeps the guide on this step; false moves on to the next one. */
	boolean handleEnd() {
		return false;
	}

	/** Shows the view with the animation whose end moves the guide on. */
	final void reveal(View view, Animation animation) {
		animation.setAnimationListener(activity.animationListener);
		show(view, animation);
	}

	/** Shows the view with an animation that moves nothing on. */
	static void show(View view, Animation animation) {
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
	}

	static Animation fade(float from, float to, long duration) {
		Animation animation = new AlphaAnimation(from, to);
		animation.setDuration(duration);
		return animation;
	}

	/** Scales around the view's centre, e.g. 0 to 1 pops the view in. */
	static Animation scale(float from, float to, long duration) {
		Animation animation = new ScaleAnimation(from, to, from, to,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(duration);
		return animation;
	}

	/** One second of the countdown to the draw. */
	final void countdown(String seconds) {
		activity.countdownTime.setText(seconds);
		reveal(activity.countdownTime, scale(2f, 1f, 1000));
	}
}
