/*
 * Cancel listener that finishes the pay activity when the result code it was built with is -23.
 * For any other code, it finishes only if the pay handler's shouldShowFastPay() returns true.
 */
package com.netease.plugin.luckybuy.pay;

import android.content.DialogInterface;

final class CancelFinishListener implements DialogInterface.OnCancelListener{
	
	final HYGPayActivity activity;
	final int result;
	
	CancelFinishListener(HYGPayActivity hygPayActivity, int i) {
		this.activity = hygPayActivity;
		this.result = i;
	}

	public void onCancel(DialogInterface dialoginterface) {
        if(result == -23 || activity.payHandler.shouldShowFastPay())
          activity.finish();
    }
}
