/*
 * Dialog click listener that passes its activity to the static
 * PrizeConfirmActivity.requestConfirmAddress for any button, since the button index is ignored.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.DialogInterface;

/**
 * Dialog listener that submits the prize confirmation.
 *
 */
final class PrizeSubmitClickListener implements DialogInterface.OnClickListener {
    final PrizeConfirmActivity activity;

    PrizeSubmitClickListener(PrizeConfirmActivity prizeconfirmactivity) {
        activity = prizeconfirmactivity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        PrizeConfirmActivity.requestConfirmAddress(activity);
	}
}
