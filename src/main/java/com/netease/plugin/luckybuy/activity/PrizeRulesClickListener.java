/*
 * Click listener that reads the agreement URL from the AppConfig singleton at click time, not at
 * construction, and opens it through PluginUtils.openUri with no extra arguments.
 */
package com.netease.plugin.luckybuy.activity;

import android.os.Bundle;
import android.view.View;

import plugin.luckybuy.AppConfig;
import plugin.luckybuy.PluginUtils;

/**
 * Listener that opens the agreement page.
 *
 */
final class PrizeRulesClickListener implements View.OnClickListener {
    final PrizeConfirmActivity activity;

    PrizeRulesClickListener(PrizeConfirmActivity prizeconfirmactivity) {
        activity = prizeconfirmactivity;
    }

	@Override
	public void onClick(View v) {
        PluginUtils.openUri(AppConfig.getInstance().getAgreementUrl(), (Bundle) null);
	}
}
