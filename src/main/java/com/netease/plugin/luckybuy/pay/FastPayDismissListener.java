/*
 * Dismisses the activity's expire dialog if one exists, then closes the activity only when its pay
 * section still says fast pay should show.
 */
package com.netease.plugin.luckybuy.pay;

import android.view.View;

final class FastPayDismissListener implements android.view.View.OnClickListener {

    final HYGPayActivity activity;

    FastPayDismissListener( HYGPayActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(this.activity.expireDialog != null) {
            this.activity.expireDialog.dismiss();
        }
        if(this.activity.payHandler.shouldShowFastPay()) {
            this.activity.finish();
        }
    }
}
