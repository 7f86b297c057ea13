/*
 * Animator listener that acts only on repeats, lowering the loading view's countdown by at most
 * one per 800 ms.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.animation.Animator;

final class ParticipateAnimatorListener implements Animator.AnimatorListener {
	final ParticipateLoadingView view;
	
	ParticipateAnimatorListener(ParticipateLoadingView instance) {
		this.view = instance;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
		// Repeats within 800 ms after startTime are ignored. If the clock reads at or before
		// startTime, the check fails and the repeat is counted.
		if (System.currentTimeMillis() > view.startTime && System.currentTimeMillis() - view.startTime < 800) {
			return;
		}
		
		view.startTime = System.currentTimeMillis();
		// Counts down and stops at zero: 3 becomes 2, 1 becomes 0, and 0 stays 0.
		view.countdownSeconds = view.countdownSeconds > 1 ? view.countdownSeconds - 1 : 0;
		
		// Fires onComplete on every counted repeat at 0 until finished or countdownFinished is
		// set.
		if (view.callback != null && view.countdownSeconds == 0 && !view.finished && !view.countdownFinished) {
			view.postInvalidate();
			view.callback.onComplete();
		}
	}

}
