package com.netease.plugin.luckybuy.activity;

import android.content.Context;
import android.content.Intent;

import plugin.luckybuy.ManagedReceiver;
import plugin.luckybuy.PluginUtils;

/**
 * Registered only while a login this screen asked for is running: a login with an account goes on
 * to pay, and a login or cancel ends the wait.
 */
final class LoginHelper extends ManagedReceiver {
    final ProductDetailNewActivity activity;

    LoginHelper(ProductDetailNewActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected final void setupFilter() {
        filter.addAction("com.netease.tech.intent.action.LOGGED_IN");
        filter.addAction("com.netease.tech.intent.action.LOGGED_CANCEL");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.netease.tech.intent.action.LOGGED_IN".equals(intent.getAction())
                && PluginUtils.getLoggedInAccount() != null) {
            activity.participate();
        }
        unregister();
    }
}
