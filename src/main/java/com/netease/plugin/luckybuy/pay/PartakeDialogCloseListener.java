/*
 * Dismisses the activity's result dialog when one exists, then finishes the activity either way,
 * so the page closes even without a dialog.
 */
package com.netease.plugin.luckybuy.pay;

import android.view.View;

final class PartakeDialogCloseListener implements android.view.View.OnClickListener {

    final NowPayConfirmPartakeActivity activity;

    PartakeDialogCloseListener(NowPayConfirmPartakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(this.activity.resultDialog != null) {
            this.activity.resultDialog.dismiss();
        }
        this.activity.finish();
    }
}
