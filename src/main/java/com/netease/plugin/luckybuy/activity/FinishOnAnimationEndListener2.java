/*
 * Animator listener that closes FastParticipationActivity when its animation ends. Start, cancel
 * and repeat take no action.
 */
package com.netease.plugin.luckybuy.activity;

import android.animation.Animator;

final class FinishOnAnimationEndListener2 implements Animator.AnimatorListener {
    final FastParticipationActivity activity;

    FinishOnAnimationEndListener2(FastParticipationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.finish();
        // Passing 0 for both animations right after finish stops the system from playing a second
        // transition after the one just finished.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
