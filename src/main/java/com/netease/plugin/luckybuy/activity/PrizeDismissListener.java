package com.netease.plugin.luckybuy.activity;

import android.content.DialogInterface;

/**
 * Listener that is called when the prize dialog is dismissed.
 *
 */
final class PrizeDismissListener implements DialogInterface.OnDismissListener {
    final PrizeConfirmActivity activity;

    PrizeDismissListener(PrizeConfirmActivity prizeconfirmactivity) {
        activity = prizeconfirmactivity;
    }

	@Override
	public void onDismiss(DialogInterface dialog) {
        // Any dismissal, not only a button click, resets the refreshable view.
        activity.refreshableView.finishRefresh();
	}
}
