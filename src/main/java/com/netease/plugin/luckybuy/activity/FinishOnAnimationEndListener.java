/*
 * Animator listener for a ParticipationActivity that acts only on animation end; cancel, repeat
 * and start do nothing.
 */
package com.netease.plugin.luckybuy.activity;

import android.animation.Animator;

/**
 * Listener that finishes the activity when the animation ends.
 *
 */
final class FinishOnAnimationEndListener implements Animator.AnimatorListener {
    final ParticipationActivity activity;

    FinishOnAnimationEndListener(ParticipationActivity participationactivity) {
        activity = participationactivity;
    }

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		activity.finish();
        // Zero for both resource ids replaces the default activity close transition with none, so
        // the animator's own motion is the last thing shown.
        activity.overridePendingTransition(0, 0);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}
}
