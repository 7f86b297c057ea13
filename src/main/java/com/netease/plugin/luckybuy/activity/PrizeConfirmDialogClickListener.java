/*
 * Click listener that asks its PrizeConfirmActivity to show managed dialog 3 whenever the view is
 * clicked.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.View;

final class PrizeConfirmDialogClickListener implements View.OnClickListener {

    public final void onClick(View paramView) {
        this.activity.showDialog(3);
    }

    private final PrizeConfirmActivity activity;

    PrizeConfirmDialogClickListener(PrizeConfirmActivity prizeConfirmactivity) {
        this.activity = prizeConfirmactivity;
    }
}
