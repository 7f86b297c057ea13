/*
 * Shows its content view as a popup that slides down into place once attached and slides back up
 * before closing. setContentView registers the window as the view's attach listener; on attach it
 * sets attached and installs a SlideInLayoutListener, which plays the enter slide once the view
 * has a height. dismiss starts the exit slide only while attached, and the window is really closed
 * in onAnimationEnd when that exit animator ends.
 */
package com.netease.plugin.luckybuy.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.PopupWindow;

/**
 * 加了动画
 */
public final class AnimatedPopupWindow extends PopupWindow implements Animator.AnimatorListener, View.OnAttachStateChangeListener
{
    Animator enterAnimator;
    View contentView;
    private PopupCallback popupCallback;
    private OnDismissListener dismissListener;
    private Animator exitAnimator;
    /**
     * Guards dismiss: true from attach until the first dismiss, so further calls during the exit
     * slide start nothing.
     */
    private Boolean attached = false;

    public AnimatedPopupWindow()
    {
        initPopup();
    }

    public AnimatedPopupWindow(byte type)
    {
        // Full width and wrap-content height; the byte argument only picks this overload.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initPopup();
    }

    @Override
    public final void setContentView(View view)
    {
        contentView = view;
        if (view != null)
        {
            view.addOnAttachStateChangeListener(this);
        }
        super.setContentView(view);
    }

    @Override
    public final void dismiss()
    {
        if (attached)
        {
            attached = false;
            if (dismissListener != null)
            {
                // The listener runs as the exit slide starts, before the window is actually
                // closed.
                dismissListener.onDismiss();
            }
            // Moves the view up by its own height; a 300 px tall view ends at translationY -300.
            Animator animator = ObjectAnimator.ofFloat(contentView, "translationY", new float[]{0.0F, -contentView.getHeight()});
            TimeInterpolator timeInterpolator;

            timeInterpolator = new AccelerateInterpolator();
            animator.setInterpolator(timeInterpolator);
            animator.setDuration(195L);
            animator.start();
            animator.addListener(this);
            exitAnimator = animator;
        }
    }

    @Override
    public final void setOnDismissListener(OnDismissListener onDismissListener)
    {
        // Kept here instead of being passed to PopupWindow, so it is called from dismiss only.
        dismissListener = onDismissListener;
    }

    private void initPopup()
    {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        // Style 0 turns off the window's own animation, leaving only the translation slides.
        setAnimationStyle(0);
    }

    @Override
    public final void onViewAttachedToWindow(View view)
    {
        attached = true;
        // The height is not known yet at attach time, so the slide-in waits for the next layout
        // pass.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new SlideInLayoutListener(this));
    }

    @Override
    public final void onViewDetachedFromWindow(View view)
    {
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        if (animator == enterAnimator)
        {
            enterAnimator = null;
            if (popupCallback != null)
            {
            }
        } else if (animator == exitAnimator)
        {
            exitAnimator = null;
            // Closes through PopupWindow directly; this class's dismiss would return at once
            // because attached is already false.
            super.dismiss();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public final void onAnimationRepeat(Animator animator)
    {
    }
}
