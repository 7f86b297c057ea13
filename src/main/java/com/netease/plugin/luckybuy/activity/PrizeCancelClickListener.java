package com.netease.plugin.luckybuy.activity;

import android.content.DialogInterface;

/**
 * Dialog listener that cancels the prize submission.
 *
 */
final class PrizeCancelClickListener implements DialogInterface.OnClickListener {
    final PrizeConfirmActivity activity;

    PrizeCancelClickListener(PrizeConfirmActivity prizeconfirmactivity) {
        activity = prizeconfirmactivity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored; any click cancels the submission.
        PrizeConfirmActivity.requestSelectUsage(activity);
	}
}
