/*
 * Handles both buttons of a custom dialog: the left one dismisses it and closes the activity, the
 * right one only dismisses it, and clicks on any other view do nothing.
 */
package com.netease.plugin.luckybuy.pay;

import android.view.View;

import com.netease.lede.ldwidget.widget.CustomDialog;

final class DialogButtonListener implements android.view.View.OnClickListener {

    final HYGPayActivity activity;
    private CustomDialog dialog;

    DialogButtonListener( HYGPayActivity activity, CustomDialog dialog ) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if(v == this.dialog.getLeftBtnView()) {
            this.dialog.dismiss();
            this.activity.finish();
        } else if(v == this.dialog.getRightBtnView()) {
            this.dialog.dismiss();
        }
    }
}
