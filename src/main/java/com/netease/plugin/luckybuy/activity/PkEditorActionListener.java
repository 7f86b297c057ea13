package com.netease.plugin.luckybuy.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Listener that is called when the user selects the "Done" action from
 * the soft keyboard after inputting a number of PK count.
 *
 */
final class PkEditorActionListener implements TextView.OnEditorActionListener {
    final PkDetailActivity activity;
    final int index;

    PkEditorActionListener(PkDetailActivity pkdetailactivity, int i) {
        activity = pkdetailactivity;
        index = i;
    }

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The index is stored before joining, so the join uses the panel where Done was
            // pressed.
            activity.joinIndex = index;
            activity.checkLoginAndJoin();
		}
		// Returning false leaves the action unconsumed, so the TextView still applies its default
		// handling.
		return false;
	}
}
