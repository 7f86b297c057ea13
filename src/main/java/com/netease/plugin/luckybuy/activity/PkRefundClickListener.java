/*
 * Click listener that opens a fixed refund page through PluginUtils.openUri with a null Bundle, so
 * no extra arguments are passed; the clicked view is ignored.
 */
package com.netease.plugin.luckybuy.activity;

import android.os.Bundle;
import android.view.View;

import plugin.luckybuy.PluginUtils;

/**
 * Listener that opens the PK refund page.
 *
 */
final class PkRefundClickListener implements View.OnClickListener {
    final PkDetailActivity activity;

    PkRefundClickListener(PkDetailActivity pkdetailactivity) {
        activity = pkdetailactivity;
    }

	@Override
	public void onClick(View v) {
		PluginUtils.openUri("http://lottery.example/nfop/hlg_pk_refund/index.htm", (Bundle) null);
	}
}
