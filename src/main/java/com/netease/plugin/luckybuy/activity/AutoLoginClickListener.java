/*
 * Click handler that fetches the lottery service from the ServiceManager singleton on each click
 * and asks it to start an automatic login; the clicked view is ignored.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.View;

import com.netease.plugin.luckybuy.framework.ServiceManager;

/**
 * Listener that initiates a login flow.
 *
 */
final class AutoLoginClickListener implements View.OnClickListener {
    final PkDetailActivity activity;

    AutoLoginClickListener(PkDetailActivity pkdetailactivity) {
        activity = pkdetailactivity;
    }

	@Override
	public void onClick(View v) {
		ServiceManager.getInstance().getLotteryService().autoLogin();
	}
}
