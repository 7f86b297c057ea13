/*
 * Dialog key listener that finishes the confirm-partake activity on the back key's ACTION_DOWN and
 * returns true to consume it. Every other key, and the back key's key-up, returns false and is
 * left to the dialog.
 */
package com.netease.plugin.luckybuy.pay;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyFinishListener implements DialogInterface.OnKeyListener{

	final ConfirmPartakeActivity activity;
	
	BackKeyFinishListener(ConfirmPartakeActivity confirmPartakeActivity) {
		this.activity=confirmPartakeActivity;
	}

	public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent paramKeyEvent) {
		if(paramKeyEvent.getKeyCode()==KeyEvent.KEYCODE_BACK && paramKeyEvent.getAction()==KeyEvent.ACTION_DOWN){
			activity.finish();
    		return true;
		}
		return false;
	}
}
