/*
 * Dialog button handler that always dismisses the dialog. It finishes the pay activity when its
 * stored result code is -23 or the pay handler's shouldShowFastPay() returns true; in every other
 * case the activity stays open.
 */
package com.netease.plugin.luckybuy.pay;

import android.content.DialogInterface;

final class DismissFinishClickListener2 implements DialogInterface.OnClickListener{
	
	final HYGPayActivity activity;
	final int result;
	
	DismissFinishClickListener2(HYGPayActivity hygpayActivity, int i) {
		this.activity=hygpayActivity;
		result=i;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        if(result==-23 || activity.payHandler.shouldShowFastPay())
        	activity.finish();
    }
}
