/*
 * Receiver for FastParticipationActivity that resumes order submission after login, ends the login
 * wait when login is cancelled, and closes this instance when another instance of the activity
 * opens. setupFilter registers three actions, and onReceive branches on each one.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.Context;
import android.content.Intent;

import plugin.luckybuy.ManagedReceiver;
import plugin.luckybuy.PluginUtils;

final class LoginStateReceiver extends ManagedReceiver {
    final FastParticipationActivity activity;

    protected LoginStateReceiver(FastParticipationActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final void setupFilter() {
        filter.addAction("com.netease.tech.intent.action.LOGGED_IN");
        filter.addAction("com.netease.tech.intent.action.LOGGED_CANCEL");
        filter.addAction("intent.action.PART_ACTIVITY_OPENED");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.netease.tech.intent.action.LOGGED_IN".equals(action)) {
            // LOGGED_IN is ignored unless this activity started a login, so logins from elsewhere
            // never submit an order.
            if (activity.loginPending) {
                if (PluginUtils.getLoggedInAccount() != null) {
                    activity.submitOrder();
                }
                // The login wait ends even when no account is present after login.
                activity.onLoginFinished();
            }
        } else if ("com.netease.tech.intent.action.LOGGED_CANCEL".equals(action)) {
            // A cancel ends the wait whether or not loginPending was set.
            activity.onLoginFinished();
        } else if ("intent.action.PART_ACTIVITY_OPENED".equals(action)) {
            // The same hashCode check as the identity receiver: the opener keeps running and any
            // other instance finishes.
            if (activity.hashCode() != intent.getIntExtra("hashCode", -1)) {
                activity.finish();
            }
        }
    }
}
