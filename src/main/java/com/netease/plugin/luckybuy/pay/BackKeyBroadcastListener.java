/*
 * Dialog key listener for the confirm-partake screen. When back is pressed, it finishes the
 * activity and consumes the event. Before that, it sends a closed-result broadcast limited to this
 * app's package, unless the flag passed at construction is true.
 */
package com.netease.plugin.luckybuy.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import plugin.luckybuy.BroadcastActions;

final class BackKeyBroadcastListener implements DialogInterface.OnKeyListener {

	final ConfirmPartakeActivity activity;
	final boolean param;
	
	BackKeyBroadcastListener(ConfirmPartakeActivity confirmPartakeActivity, boolean z) {
		this.activity = confirmPartakeActivity;
		this.param = z;
	}

	public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
    	// Only ACTION_DOWN is consumed, so the matching key-up falls through to return false.
    	if(keyevent.getKeyCode()==KeyEvent.KEYCODE_BACK && keyevent.getAction()==KeyEvent.ACTION_DOWN){
    		if(!param)
    		activity.sendBroadcast(new Intent(BroadcastActions.RESULT_CLOSED_ACTION)
    		.setPackage(activity.getPackageName()));
    		activity.finish();
    		return true;
    	}
    	
    	return false;
    }
}
