/*
 * Broadcast receiver base that pairs registration with unregistration through a private flag.
 * Subclasses only fill the shared intentFilter in configureFilter, which runs on each register
 * call.
 */
package com.netease.plugin.luckybuy.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * desc   : 广播接收者基类  主要是将注册  取消注册 放在一起
 * <br/>
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {

    protected IntentFilter intentFilter = new IntentFilter();
    protected Context context;
    private boolean registered;

    protected BaseBroadcastReceiver(Context context) {
        this.context = context;
    }

    /**
     * The broadcastReceiver register.
     */
    public void register() {
        // The flag makes repeated register calls no-ops, and a null context disables both methods.
        if (!registered && context != null) {
            // The filter is filled just before registerReceiver, so the subclass's actions are in
            // place when it registers.
            configureFilter();
            context.registerReceiver(this, intentFilter);
            registered = true;
        }
    }

    /**
     * The broadcastReceiver cancel broadcast register.
     */
    public void unregister() {
        if (registered && context != null) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    /**
     * Configure the intentFilter.
     */
    protected abstract void configureFilter();
}
