/*
 * Runnable that dismisses the loading dialog; loadingDialog must be non-null when this runs, since
 * it is dereferenced without a check.
 */
package com.netease.plugin.luckybuy.activity;

/**
 * Runnable that dismisses the loading dialog.
 *
 */
final class PrizeDismissRunnable implements Runnable {
    final PrizeConfirmActivity activity;

    PrizeDismissRunnable(PrizeConfirmActivity prizeconfirmactivity) {
        activity = prizeconfirmactivity;
    }

	@Override
	public void run() {
        activity.loadingDialog.dismiss();
	}
}
