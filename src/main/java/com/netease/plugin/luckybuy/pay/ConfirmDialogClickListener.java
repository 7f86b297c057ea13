/*
 * Click handler that dismisses the waiting dialog if one exists and then calls requestPartake() on
 * the confirm-partake activity, keeping the activity open.
 */
package com.netease.plugin.luckybuy.pay;

import android.view.View;

final class ConfirmDialogClickListener implements View.OnClickListener {

	final ConfirmPartakeActivity activity;
	
	ConfirmDialogClickListener(ConfirmPartakeActivity confirmpartakeActivity) {
		activity=confirmpartakeActivity;
	}

	public void onClick(View view) {
		if (activity.waitingDialog != null) {
            activity.waitingDialog.dismiss();
        }
        activity.requestPartake();
    }
}
