/*
 * Runs one step of an animation chain: when the listened animation ends, the view is shown and the
 * stored scale animation starts on it. Start and repeat events are ignored.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Listener that shows a view and starts a scale animation on it when the previous animation ends.
 *
 */
final class ScaleInAnimationListener implements Animation.AnimationListener {
    final PrizeConfirmActivity activity;

    final ScaleAnimation animation;
    final View view;

    ScaleInAnimationListener(PrizeConfirmActivity prizeconfirmactivity, View view1, ScaleAnimation scaleanimation) {
        activity = prizeconfirmactivity;
        view = view1;
        animation = scaleanimation;
    }

	@Override
	public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
        // The this prefix is needed because the parameter named animation shadows the field;
        // without it, the animation that just finished would be restarted.
        view.startAnimation(this.animation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
