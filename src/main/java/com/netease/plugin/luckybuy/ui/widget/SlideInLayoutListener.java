/*
 * One-shot global layout listener that slides the popup's content view down into place from above
 * its own height.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.animation.ObjectAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

final class SlideInLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SlidingPopupWindow popup;
	
	SlideInLayoutListener(SlidingPopupWindow instance) {
		this.popup = instance;
	}

	@Override
	public final void onGlobalLayout() {
		// Removed first so it runs once per registration. The height is read here because it is
		// known only after layout.
		popup.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		
		ObjectAnimator rotation = ObjectAnimator.ofFloat(popup.contentView, "translationY", -(popup.contentView.getHeight()), 0);
		rotation.setInterpolator(new DecelerateInterpolator());
		rotation.setDuration(225);
		rotation.start();
		// The popup listens for the end and keeps the animator as showAnimator so it can tell it
		// apart from the hide animator.
		rotation.addListener(popup);
		
		popup.showAnimator = rotation;
	}
}
