/*
 * Runnable that starts the stored Intent from the pay activity, so the launch can be deferred by
 * posting it to a handler.
 */
package com.netease.plugin.luckybuy.pay;

import android.content.Intent;

final class StartActivityRunnable implements Runnable{
	
	final HYGPayActivity activity;
	final Intent param;
	
	StartActivityRunnable(HYGPayActivity hygpayactivity, Intent intent) {
		this.activity = hygpayactivity;
		this.param = intent;
	}

	public void run() {
		activity.startActivity(param);
    }
}
