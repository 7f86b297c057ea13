/*
 * Cancel listener for pay dialogs that finishes the pay activity only when the pay handler's
 * shouldShowFastPay() returns true. Otherwise cancelling leaves the activity open.
 */
package com.netease.plugin.luckybuy.pay;

import android.content.DialogInterface;

final class CancelFinishIfDoneListener implements DialogInterface.OnCancelListener{

	final HYGPayActivity activity;
	
	CancelFinishIfDoneListener(HYGPayActivity hygpayActivity) {
		activity=hygpayActivity;
	}

	public void onCancel(DialogInterface dialoginterface) {
        if(activity.payHandler.shouldShowFastPay())
        	 activity.finish();
    }
}
