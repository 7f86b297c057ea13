/*
 * One-shot layout listener that slides the participation layout up from below once its height is
 * known.
 */
package com.netease.plugin.luckybuy.activity;

import android.animation.ObjectAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

/**
 * Listener that slides the participation layout up.
 *
 */
final class SlideUpLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ParticipationActivity activity;

    SlideUpLayoutListener(ParticipationActivity participationactivity) {
        activity = participationactivity;
    }

	@Override
	public void onGlobalLayout() {
        // Removed first so the slide runs only on the first layout pass, by which time the height
        // the animation needs has been measured.
        activity.participationLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		// translationY goes from the layout's full height to 0 over 225 ms; e.g. a 600 px layout
		// starts 600 px lower and decelerates into place.
		ObjectAnimator slideInAnimation = ObjectAnimator.ofFloat(activity.participationLayout, "translationY", new float[] {
				activity.participationLayout.getHeight(), 0f });
		slideInAnimation.setInterpolator(new DecelerateInterpolator());
		slideInAnimation.setDuration(225);
		slideInAnimation.start();
	}
}
