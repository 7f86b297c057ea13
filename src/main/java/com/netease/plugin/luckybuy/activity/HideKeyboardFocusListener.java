/*
 * Focus listener that closes the soft keyboard when the watched view loses focus, using the
 * activity to fetch the InputMethodManager.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Listener that hides the soft keyboard when the view loses focus.
 *
 */
final class HideKeyboardFocusListener implements View.OnFocusChangeListener {
    final PkDetailActivity activity;

    HideKeyboardFocusListener(PkDetailActivity pkdetailactivity) {
        activity = pkdetailactivity;
    }

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The token of the view that just lost focus identifies the window, and flags 0 place
			// no restriction on the hide.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
