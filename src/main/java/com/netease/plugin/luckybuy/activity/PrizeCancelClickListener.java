package com.netease.plugin.luckybuy.activity;

import android.content.DialogInterface;

/**
 * Dialog listener on the usage prompt's ok button: it submits the chosen usage.
 *
 */
final class PrizeCancelClickListener implements DialogInterface.OnClickListener {
    final PrizeConfirmActivity activity;

    PrizeCancelClickListener(PrizeConfirmActivity prizeconfirmactivity) {
        activity = prizeconfirmactivity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        // The button index is ignored; any click submits the usage.
        PrizeConfirmActivity.requestSelectUsage(activity);
	}
}
