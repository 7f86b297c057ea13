package com.netease.plugin.luckybuy.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import plugin.luckybuy.BroadcastActions;

final class HomePageBroadcastReceiver extends BroadcastReceiver {
    private final HomePageFragment fragment;

    /**
     * Tracks registration so that each of register and unregister acts once per cycle. Android
     * throws when unregistering a receiver that is not registered.
     */
    private boolean registered = false;

    private HomePageBroadcastReceiver(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    public final void register() {
        if (!this.registered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("part_activity");
            intentFilter.addAction(BroadcastActions.ACTION);
            intentFilter.addAction("com.netease.tech.intent.action.LOGGED_IN");
            intentFilter.addAction("com.netease.tech.intent.action.LOGGED_OUT");
            intentFilter.addAction("HomePageFragment.intent.action.REFRESH_HLG_HOME_PAGE");
            this.fragment.context.registerReceiver(this, intentFilter);
            this.registered = true;
        }
    }

    public final void unregister() {
        if (this.registered) {
            this.fragment.context.unregisterReceiver(this);
            this.registered = false;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String act = intent.getAction();
        // Only part_activity broadcasts whose currentPage is page_home are handled. The actionType
        // extra picks resume, pause or refresh, and any other value is ignored.
        if ("part_activity".equals(act)) {
            String currentPage = intent.getStringExtra("currentPage");
            if ("page_home".equals(currentPage)) {
                String actionType = intent.getStringExtra("actionType");
                if ("actionType_resume".equals(actionType)) {
                    fragment.resume();
                } else if ("actionType_pause".equals(actionType)) {
                    fragment.pause();
                } else if ("actionType_refresh".equals(actionType)) {
                    fragment.refreshView.triggerRefresh();
                }
            }
        } else if ("com.netease.tech.intent.action.LOGGED_IN".equals(intent.getAction())
                || "com.netease.tech.intent.action.LOGGED_OUT".equals(intent.getAction())
                || "HomePageFragment.intent.action.REFRESH_HLG_HOME_PAGE".equals(intent.getAction())) {
            fragment.refreshView.triggerRefresh();
        }
    }

    /**
     * Package-level constructor that delegates to the private one; the byte argument is not read.
     */
    HomePageBroadcastReceiver(HomePageFragment fragment, byte b) {
        this(fragment);
    }
}
