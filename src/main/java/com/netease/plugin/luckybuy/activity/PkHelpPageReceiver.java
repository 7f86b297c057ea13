package com.netease.plugin.luckybuy.activity;

import android.content.Context;
import android.content.Intent;

import plugin.luckybuy.ManagedReceiver;

/**
 * Receiver that continues joining after login and pauses or resumes
 * the countdown while the PK help page is shown.
 *
 */
final class PkHelpPageReceiver extends ManagedReceiver {
    final PkDetailActivity activity;


    protected PkHelpPageReceiver(PkDetailActivity pkdetailactivity, Context context) {
        super(context);
        activity = pkdetailactivity;
    }

	@Override
	protected void setupFilter() {
        // Handles login success and the help page pausing and resuming; login cancel is not
        // handled.
        filter.addAction("com.netease.tech.intent.action.LOGGED_IN");
        filter.addAction("action.PK_HELP_PAGE_RESUME");
        filter.addAction("action.PK_HELP_PAGE_PAUSE");
	}

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.netease.tech.intent.action.LOGGED_IN".equals(action)) {
            // Joining continues only for a login this page asked for; the pending flag is cleared
            // after payment has started.
            if (activity.loginPending) {
                activity.startJoinPayment();
                activity.endLoginPending();
            }
        } else if ("action.PK_HELP_PAGE_PAUSE".equals(action)) {
            // The countdown stays paused while the help page is in front and resumes when the
            // help page reports that it has paused.
            activity.resumeCountdown();
        } else if ("action.PK_HELP_PAGE_RESUME".equals(action)) {
            activity.pauseCountdown();
        }
    }
}
