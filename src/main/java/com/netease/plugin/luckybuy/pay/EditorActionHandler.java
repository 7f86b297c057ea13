/*
 * Closes the soft keyboard when the IME Done action fires on the amount field. Returning false
 * lets the default editor-action handling continue.
 */
package com.netease.plugin.luckybuy.pay;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionHandler implements TextView.OnEditorActionListener {
    final RechargeView rechargeView;

    EditorActionHandler(RechargeView rechargeView) {
        this.rechargeView = rechargeView;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            rechargeView.hideKeyboard();
        }
        return false;
    }
}
