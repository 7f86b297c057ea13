/*
 * Reveals a view once an earlier animation ends, making it visible and starting the scale
 * animation given at construction; only the end event does anything.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Listener that shows a view and starts a scale animation on it when the previous animation ends.
 *
 */
final class ScaleRevealAnimationListener implements Animation.AnimationListener {
    final PrizeConfirmActivity activity;

    final ScaleAnimation animation;
	final View view;

    ScaleRevealAnimationListener(PrizeConfirmActivity prizeconfirmactivity, View targetView, ScaleAnimation scaleanimation) {
        activity = prizeconfirmactivity;
        this.view = targetView;
        animation = scaleanimation;
    }

	@Override
	public void onAnimationEnd(Animation animation) {
        // Visibility is set before the animation starts so the view is on screen from its first
        // frame.
        view.setVisibility(View.VISIBLE);
        // The field is addressed as this.animation because the onAnimationEnd parameter shares its
        // name.
        view.startAnimation(this.animation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
