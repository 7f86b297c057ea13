/*
 * Managed receiver for a ParticipationActivity that listens for login success, login cancel and
 * the opening of a participation page. After a login the activity requested, it submits the
 * participation if an account is now logged in, then ends the login request. A cancel only ends
 * the request. An open broadcast from a different instance finishes this one.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.Context;
import android.content.Intent;

import plugin.luckybuy.ManagedReceiver;
import plugin.luckybuy.PluginUtils;

/**
 * Receiver that submits the participation after login and closes older participation pages.
 *
 */
final class ParticipationReceiver extends ManagedReceiver {
    final ParticipationActivity activity;

    protected ParticipationReceiver(ParticipationActivity participationactivity, Context context) {
        super(context);
        activity = participationactivity;
    }

	@Override
	protected void setupFilter() {
        filter.addAction("com.netease.tech.intent.action.LOGGED_IN");
        filter.addAction("com.netease.tech.intent.action.LOGGED_CANCEL");
        filter.addAction("intent.action.PART_ACTIVITY_OPENED");
	}

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.netease.tech.intent.action.LOGGED_IN".equals(action)) {
            // Logins this activity did not request are ignored, so a login started elsewhere does
            // not submit.
            if (activity.loginRequested) {
                if (PluginUtils.getLoggedInAccount() != null) {
                    activity.submitParticipation();
                }

                // Reached whether or not an account was found.
                activity.endLoginRequest();
            }
        } else if ("com.netease.tech.intent.action.LOGGED_CANCEL".equals(action)) {
            activity.endLoginRequest();
        } else if ("intent.action.PART_ACTIVITY_OPENED".equals(action)) {
            // The sender is identified by the "hashCode" extra, so an instance that receives its
            // own broadcast stays open while every other instance finishes. A missing extra reads
            // as -1.
            if (activity.hashCode() != intent.getIntExtra("hashCode", -1)) {
                activity.finish();
            }
        }
    }
}
