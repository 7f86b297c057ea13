package com.netease.plugin.luckybuy.activity;

import android.os.Bundle;
import android.view.View;

import plugin.luckybuy.PluginUtils;

/**
 * Listener that is called when the user clicks the PK list button. Opens the PK list.
 *
 */
final class PkListClickListener implements View.OnClickListener {
    final PkDetailActivity activity;


    PkListClickListener(PkDetailActivity pkdetailactivity) {
        activity = pkdetailactivity;
    }
    
	@Override
	public void onClick(View v) {
		// Opens by route name rather than by web address, with no extra arguments.
		PluginUtils.openUri("hyg_pkList", (Bundle) null);
	}
}
