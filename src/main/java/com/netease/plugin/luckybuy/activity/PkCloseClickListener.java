package com.netease.plugin.luckybuy.activity;

import android.view.View;

/**
 * Listener that is called when the user clicks the Close button.
 *
 */
final class PkCloseClickListener implements View.OnClickListener {
    final PkDetailActivity activity;

    PkCloseClickListener(PkDetailActivity pkdetailactivity) {
        activity = pkdetailactivity;
    }

	@Override
	public void onClick(View v) {
        // Finishes right away, with no confirmation and no broadcast.
        activity.finish();
	}
}
