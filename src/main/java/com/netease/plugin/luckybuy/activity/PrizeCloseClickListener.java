package com.netease.plugin.luckybuy.activity;

import android.view.View;

/**
 * Listener that dismisses the tips dialog when the user clicks Close.
 *
 */
final class PrizeCloseClickListener implements View.OnClickListener {
    final PrizeConfirmActivity activity;

    PrizeCloseClickListener(PrizeConfirmActivity prizeconfirmactivity) {
        activity = prizeconfirmactivity;
    }

	@Override
	public void onClick(View v) {
        // Only dismisses the tips dialog; the activity stays open.
        activity.usageTipsDialog.dismiss();
	}
}
