/*
 * Dialog click listener that finishes the prize activity for any button, since both the dialog and
 * the button index are ignored.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.DialogInterface;

/**
 * Dialog listener that finishes the prize activity.
 *
 */
final class PrizeFinishClickListener implements DialogInterface.OnClickListener {
    final PrizeConfirmActivity activity;

    PrizeFinishClickListener(PrizeConfirmActivity prizeconfirmactivity) {
        activity = prizeconfirmactivity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        activity.finish();
	}
}
