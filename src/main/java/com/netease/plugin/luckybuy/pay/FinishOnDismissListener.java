/*
 * Dismiss listener that finishes the confirm-partake activity whenever its dialog is dismissed,
 * whether through a button, a cancel or code.
 */
package com.netease.plugin.luckybuy.pay;

import android.content.DialogInterface;

final class FinishOnDismissListener implements DialogInterface.OnDismissListener{

	final ConfirmPartakeActivity activity;
	
	FinishOnDismissListener(ConfirmPartakeActivity confirmPartakeActivity) {
		activity=confirmPartakeActivity;
	}

	public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
