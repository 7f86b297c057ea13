/*
 * One-shot layout listener that starts an AnimatedPopupWindow's slide-in once its content view has
 * a measured height. It animates translationY from minus that height to 0 over 225 ms with
 * deceleration, then registers the popup as the animator's listener and stores the animator as
 * enterAnimator so onAnimationEnd can recognise it.
 */
package com.netease.plugin.luckybuy.widget;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

final class SlideInLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final AnimatedPopupWindow popup;

    SlideInLayoutListener(AnimatedPopupWindow popupWindow)
    {
        popup = popupWindow;
    }

    @Override
    public final void onGlobalLayout()
    {
        // Removed first so later layout passes do not restart the slide.
        popup.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ObjectAnimator animator = ObjectAnimator.ofFloat(popup.contentView, "translationY", new float[]{-popup.contentView.getHeight(), 0.0F});
        TimeInterpolator timeInterpolator;

        timeInterpolator = new DecelerateInterpolator();
        animator.setInterpolator(timeInterpolator);
        animator.setDuration(225L);
        animator.start();
        animator.addListener(popup);
        popup.enterAnimator = animator;
    }
}
