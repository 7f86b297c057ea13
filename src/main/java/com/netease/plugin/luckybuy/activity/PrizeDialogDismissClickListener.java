/*
 * Click listener that cancels the share dialog only when it exists and is showing, so a click
 * before it is built or after it closed does nothing.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.View;

/**
 * Listener that closes the share dialog if it is showing.
 */
final class PrizeDialogDismissClickListener implements View.OnClickListener {
	final PrizeConfirmActivity activity;

	PrizeDialogDismissClickListener(PrizeConfirmActivity prizeconfirmactivity) {
		activity = prizeconfirmactivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.newyearShareDialog != null && activity.newyearShareDialog.isShowing()) {
			activity.newyearShareDialog.cancel();
		}
	}

}
