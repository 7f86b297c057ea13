/*
 * PopupWindow that slides its content view down when shown and back up when dismissed. When the
 * content view is attached to a window, the popup is marked attached and the slide-in is queued.
 * dismiss starts the slide-out only while attached, and the real PopupWindow dismissal happens in
 * onAnimationEnd once the hide animator finishes. The popup listens to both animators and tells
 * them apart by identity.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.PopupWindow;

public final class SlidingPopupWindow extends PopupWindow implements Animator.AnimatorListener, View.OnAttachStateChangeListener {
	View contentView;
	private ShownListener shownListener;
	private PopupWindow.OnDismissListener dismissListener;
	/**
	 * Set true on attach and back to false at the start of dismiss, so a second dismiss during the
	 * slide-out does nothing.
	 */
	private Boolean attached;
	
	Animator showAnimator;
	private Animator hideAnimator;

	public SlidingPopupWindow() {
		this.attached = false;
	
		this.initDefaults();
	}

	public SlidingPopupWindow(int height) {
		super(ViewGroup.LayoutParams.MATCH_PARENT, height);
		this.attached = false;
		
		this.initDefaults();
	}

	/**
	 * Registers this popup for the view's attach events before handing the view to PopupWindow; a
	 * null view is passed on without registering.
	 */
	@Override
	public final void setContentView(View contentView) {
		this.contentView = contentView;
		if (contentView != null) {
			contentView.addOnAttachStateChangeListener(this);
		}
		super.setContentView(contentView);
	}

	/**
	 * The dismiss listener runs when the slide-out starts, not once the window is gone. The
	 * slide-out moves from 0 to minus the content height over 195 ms with acceleration.
	 */
	@Override
    public final void dismiss() {
		if (attached) {
			this.attached = false;
			if (dismissListener != null) {
				dismissListener.onDismiss();
			}
			
			ObjectAnimator rotation = ObjectAnimator.ofFloat(contentView, "translationY", 0, -contentView.getHeight());
			rotation.setInterpolator(new AccelerateInterpolator());
			rotation.setDuration(195);
			rotation.start();
			rotation.addListener(this);

			hideAnimator = rotation;
		}
    }
	
	/**
	 * Animation style 0 turns off the window animation, so only the translation animations play;
	 * the background is transparent.
	 */
	private void initDefaults() {
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.setOutsideTouchable(true);
		this.setTouchable(true);
		this.setFocusable(true);
		this.setAnimationStyle(0);
	}
	
	public final void setShownListener(ShownListener listener) {
		this.shownListener = listener;
	}
	
	/**
	 * Keeps the listener for this class's dismiss instead of passing it to PopupWindow.
	 */
	@Override
	public final void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		this.dismissListener = listener;
	}
	
	@Override
	public final void onViewAttachedToWindow(View v) {
		this.attached = true;
		// Each attach adds a new one-shot layout listener that plays the slide-in.
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new SlideInLayoutListener(this));
	}
	
	@Override
	public final void onViewDetachedFromWindow(View v) {
		
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		// Clearing the matched field means a later end callback from the same animator no longer
		// matches; only the hide animator's end removes the window.
		if (animator == showAnimator) {
			showAnimator = null;
			if (shownListener != null) {
				shownListener.onShown();
			}
		} else if (animator == hideAnimator) {
			hideAnimator = null;
			super.dismiss();
		}
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
		
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
		
	}
}
