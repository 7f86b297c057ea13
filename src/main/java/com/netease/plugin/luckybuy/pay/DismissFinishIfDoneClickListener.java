/*
 * Dialog button handler that always dismisses the dialog but finishes the pay activity only when
 * the pay handler's shouldShowFastPay() returns true.
 */
package com.netease.plugin.luckybuy.pay;

import android.content.DialogInterface;

final class DismissFinishIfDoneClickListener implements DialogInterface.OnClickListener{

	final HYGPayActivity activity;
	
	DismissFinishIfDoneClickListener(HYGPayActivity hygpayActivity) {
		activity=hygpayActivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        if(activity.payHandler.shouldShowFastPay())
        	activity.finish();
    }
}
