/*
 * Thin string wrapper over the app's default SharedPreferences.
 */
package com.netease.plugin.luckybuy.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PrefStore {

    private final SharedPreferences prefs;

    public PrefStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public synchronized void putValue(String key, String value) {
        // commit writes to storage synchronously on the calling thread, and its success result is
        // ignored.
        prefs.edit().putString(key, value).commit();
    }

    public String getValue(String key) {
        // An absent key reads as the empty string.
        return prefs.getString(key, "");
    }

}
