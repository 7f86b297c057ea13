/*
 * Gives the amount field focus on touch. Returning false leaves the event to the EditText's own
 * handling, so the cursor and keyboard still respond.
 */
package com.netease.plugin.luckybuy.pay;

import android.view.MotionEvent;
import android.view.View;

final class AmountTouchListener implements View.OnTouchListener {
    final RechargeView rechargeView;

    AmountTouchListener(RechargeView rechargeView) {
        this.rechargeView = rechargeView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (!rechargeView.amountEdit.isFocused()) {
            rechargeView.amountEdit.requestFocus();
        }
        return false;
    }
}
