/*
 * Chains animations for a PrizeConfirmActivity. When the animation it listens to ends, it makes a
 * text view and three other views visible and starts their animations. The text view and the first
 * two views share one scale animation, while the third view gets the rotation.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * Listener that starts animations of multiple views.
 *
 */
final class MultiViewAnimationListener implements Animation.AnimationListener {
    final PrizeConfirmActivity activity;

    /**
     * Started on the text, first and second views, so all three run the same Animation instance
     * and scale together.
     */
    final ScaleAnimation scaleAnimation;
    final RotateAnimation rotateAnimation;
    final TextView textView;
	final View firstView;
	final View secondView;
	final View thirdView;

    MultiViewAnimationListener(PrizeConfirmActivity prizeconfirmactivity, TextView textview, ScaleAnimation scaleanimation, View first, View second, View third, RotateAnimation rotateanimation) {
        activity = prizeconfirmactivity;
        textView = textview;
        scaleAnimation = scaleanimation;
        firstView = first;
        secondView = second;
        thirdView = third;
        rotateAnimation = rotateanimation;
    }

	@Override
	public void onAnimationEnd(Animation animation) {
        // Each view is made visible just before its animation starts, so it appears only when this
        // chained step begins.
        textView.setVisibility(View.VISIBLE);
        textView.startAnimation(scaleAnimation);

        firstView.setVisibility(View.VISIBLE);
        firstView.startAnimation(scaleAnimation);

        secondView.setVisibility(View.VISIBLE);
        secondView.startAnimation(scaleAnimation);

        thirdView.setVisibility(View.VISIBLE);
        // Only the third view rotates instead of scaling.
        thirdView.startAnimation(rotateAnimation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
