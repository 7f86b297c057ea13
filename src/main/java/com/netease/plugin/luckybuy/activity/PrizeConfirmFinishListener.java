/*
 * Dialog button listener that finishes its PrizeConfirmActivity whichever button is pressed, since
 * the button index is ignored.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.DialogInterface;

final class PrizeConfirmFinishListener implements DialogInterface.OnClickListener {
	PrizeConfirmFinishListener(PrizeConfirmActivity prizeConfirmactivity) {
		this.activity = prizeConfirmactivity;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.activity.finish();
	}

	private final PrizeConfirmActivity activity;
}
