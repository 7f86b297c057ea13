/*
 * Runnable that restarts the loading view's inner animator, a linear 0-to-1 run of 200 ms, and
 * ends any run already in progress first. The animator is created once, with the view as its
 * update listener, and then reused; the repeat count is reset to zero so each start plays once.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

final class LoadingAnimationStarter implements Runnable {
	final ParticipateLoadingView view;
	
	LoadingAnimationStarter(ParticipateLoadingView instance) {
		this.view = instance;
	}

	@Override
	public final void run() {
		if (view.innerAnimator != null && view.innerAnimator.isRunning()) {
			view.innerAnimator.end();
		}
		
		if (view.innerAnimator == null) {
			view.innerAnimator = ValueAnimator.ofFloat(0f, 1f);
			view.innerAnimator.setInterpolator(new LinearInterpolator());
			view.innerAnimator.setDuration(200);
			view.innerAnimator.addUpdateListener(view);
		}
		
		view.innerAnimator.setRepeatCount(0);
		view.innerAnimator.start();
	}
}
