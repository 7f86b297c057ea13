/*
 * Click listener that opens a fixed express delivery page through PluginUtils.openUri with a null
 * Bundle, so no extra arguments are passed; the clicked view is ignored.
 */
package com.netease.plugin.luckybuy.activity;

import android.os.Bundle;
import android.view.View;

import plugin.luckybuy.PluginUtils;

/**
 * Listener that opens the express delivery page.
 *
 */
final class PrizeExpressClickListener implements View.OnClickListener {
    final PrizeConfirmActivity activity;

    PrizeExpressClickListener(PrizeConfirmActivity prizeconfirmactivity) {
        activity = prizeconfirmactivity;
    }

	@Override
	public void onClick(View v) {
        PluginUtils.openUri("http://lottery.example/nfop/hlg_express/index.htm", (Bundle) null);
	}
}
