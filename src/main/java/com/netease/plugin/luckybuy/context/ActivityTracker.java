package com.netease.plugin.luckybuy.context;

import android.app.Activity;

import plugin.luckybuy.PluginUtils;

/**
 * Page-view statistic for a screen that does not extend the event-sending base activities.
 */
public final class ActivityTracker {
    private final Activity activity;

    public ActivityTracker(Activity activity) {
        this.activity = activity;
    }

    public final void track(String pageKey) {
        PluginUtils.trackEvent(pageKey, activity.getClass().getSimpleName());
    }
}
