/*
 * Click handler that dismisses the confirm-partake activity's waiting dialog and then finishes the
 * activity. The null check lets it run even when no waiting dialog was created.
 */
package com.netease.plugin.luckybuy.pay;

import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener{

	final ConfirmPartakeActivity activity;
	CloseDialogClickListener(ConfirmPartakeActivity confirmPartakeActivity) {
		activity=confirmPartakeActivity;
	}

	
	
	public void onClick(View view) {
		if (activity.waitingDialog != null) {
            activity.waitingDialog.dismiss();
        }
        activity.finish();
    }
}
