package com.netease.plugin.luckybuy.activity;

/**
 * Runnable that resets the countdown view.
 *
 */
final class PkTimerResetRunnable implements Runnable {
    final PkDetailActivity activity;

    PkTimerResetRunnable(PkDetailActivity pkdetailactivity) {
        activity = pkdetailactivity;
    }

	@Override
	public void run() {
        // The view has no timer of its own; it is reset to zero.
        activity.countdownView.updateCountdown(0L);
	}
}
