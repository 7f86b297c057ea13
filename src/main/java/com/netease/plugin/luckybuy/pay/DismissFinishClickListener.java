/*
 * Click handler for the confirm-partake result dialog. It dismisses the dialog if one exists, and
 * it sends the closed-result broadcast only when the constructor flag is false. In every case it
 * then finishes the activity.
 */
package com.netease.plugin.luckybuy.pay;

import android.content.Intent;
import android.view.View;

import plugin.luckybuy.BroadcastActions;

final class DismissFinishClickListener implements View.OnClickListener{
	
	final ConfirmPartakeActivity activity;
	final boolean param;
	
	DismissFinishClickListener(ConfirmPartakeActivity confirmPartakeActivity, boolean z) {
		this.activity = confirmPartakeActivity;
		this.param = z;
	}

	public void onClick(View view) {
		if(activity.resultDialog != null){
    		activity.resultDialog.dismiss();
    	}
    	if(!param)
    	// 使用包名指定接收者
    	activity.sendBroadcast(new Intent(BroadcastActions.RESULT_CLOSED_ACTION)
    	.setPackage(activity.getPackageName()));
    	activity.finish();
    }
}
