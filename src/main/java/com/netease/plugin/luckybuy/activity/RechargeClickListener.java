package com.netease.plugin.luckybuy.activity;

import android.view.View;

import plugin.luckybuy.PluginUtils;

/**
 * The web container's right button ("recharge") opens the recharge page.
 */
final class RechargeClickListener implements View.OnClickListener {
    final SettingActivity activity;

    RechargeClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PluginUtils.openUri("hyg_recharge", null);
    }
}
