/*
 * Runnable that puts the view's animation drawable into its indicator and starts it, and does
 * nothing while that animation is already running.
 */
package com.netease.plugin.luckybuy.ui.widget;

final class DrawableAnimationStarter implements Runnable {
	final CustomDrawableRefreshableView view;
	
	DrawableAnimationStarter(CustomDrawableRefreshableView instance) {
		view = instance;
	}

	@Override
	public final void run() {
		if (!view.animation.isRunning()) {
			view.indicator.setImageDrawable(view.animation);
			view.animation.start();
		}
	}

}
