/*
 * Runnable that switches the pay activity from its loading layout to its result layout by hiding
 * one view and showing the other. It is meant to be posted to run on the UI thread.
 */
package com.netease.plugin.luckybuy.pay;

import android.view.View;

import com.netease.plugin.luckybuy.R;

final class ShowResultLayoutRunnable implements Runnable{
	
	final HYGPayActivity activity;
	
	ShowResultLayoutRunnable(HYGPayActivity hygpayactivity) {
		activity=hygpayactivity;
	}

	public void run() {
		activity.findViewById(R.id.show_loading_layout).setVisibility(View.GONE);
        activity.findViewById(R.id.show_result_layout).setVisibility(View.VISIBLE);
    }
}
