/*
 * Logging helper that writes a message to Logcat and forwards the same tag and message as a custom
 * log to the mobile analysis service whenever ServiceManager provides one. Null or empty messages
 * are dropped entirely. Errors always reach Logcat, while warn, info and debug print only in test
 * mode but are forwarded in every mode.
 */
package com.netease.plugin.luckybuy.context;

import android.util.Log;

import com.netease.caipiao.publicservice.MobileAnalysisService;
import com.netease.plugin.luckybuy.framework.ServiceManager;

import plugin.luckybuy.PluginUtils;

public final class AppLog {

    /**
     * Skipped silently when ServiceManager has no analysis service.
     */
    private static void sendCustomLog(String tag, String msg) {
        final MobileAnalysisService mobileAnalysisService = ServiceManager.getInstance()
                .getMobileAnalysisService();
        if (mobileAnalysisService != null) {
            mobileAnalysisService.sendCustomLog(tag, msg);
        }
    }

    public static void error(final String tag, final String msg) {
        if (!PluginUtils.isNullOrEmpty(msg)) {
            Log.e(tag, msg);
            sendCustomLog(tag, msg);
        }
    }

    public static void warn(final String tag, final String msg) {
        if (!PluginUtils.isNullOrEmpty(msg)) {
            if (PluginUtils.isTestMode()) {
                Log.w(tag, msg);
            }
            sendCustomLog(tag, msg);
        }
    }

    public static void info(final String tag, final String msg) {
        if (!PluginUtils.isNullOrEmpty(msg)) {
            if (PluginUtils.isTestMode()) {
                Log.i(tag, msg);
            }
            sendCustomLog(tag, msg);
        }
    }

    public static void debug(final String tag, final String msg) {
        if (!PluginUtils.isNullOrEmpty(msg)) {
            if (PluginUtils.isTestMode()) {
                Log.d(tag, msg);
            }
            sendCustomLog(tag, msg);
        }
    }

}
