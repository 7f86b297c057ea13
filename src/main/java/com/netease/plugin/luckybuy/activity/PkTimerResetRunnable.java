package com.netease.plugin.luckybuy.activity;

/**
 * Runnable that resets and restarts the countdown view.
 *
 */
final class PkTimerResetRunnable implements Runnable {
    final PkDetailActivity activity;

    PkTimerResetRunnable(PkDetailActivity pkdetailactivity) {
        activity = pkdetailactivity;
    }

	@Override
	public void run() {
        activity.countdownView.setInterval(1000L);
        // The callback is cleared before the restart, so the restarted countdown notifies nobody.
        activity.countdownView.setCallback(null);
        activity.countdownView.start(0L);
	}
}
