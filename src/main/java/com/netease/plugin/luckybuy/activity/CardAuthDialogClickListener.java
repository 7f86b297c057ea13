package com.netease.plugin.luckybuy.activity;

import android.view.View;

import com.netease.lede.ldwidget.widget.CustomDialog;

import plugin.luckybuy.PluginUtils;

final class CardAuthDialogClickListener implements View.OnClickListener {

    /**
     * The left button only dismisses. The right button records confirmation through
     * markPendingReturn, dismisses, then opens the authentication page. Clicks on other views are
     * ignored.
     */
    public final void onClick(View v) {
        if (v == this.dialog.getLeftBtnView()) {
            this.dialog.dismiss();
        } else if (v == this.dialog.getRightBtnView()) {
            PrizeConfirmActivity.markPendingReturn(this.activity);
            this.dialog.dismiss();
            PluginUtils.openUri("http://g.lottery-app.example/t/authentication.html", null);
        }
    }

    private final PrizeConfirmActivity activity;
    private CustomDialog dialog;

    /**
     * The byte argument only picks this overload; it forwards to the private constructor.
     */
    CardAuthDialogClickListener(PrizeConfirmActivity prizeConfirmactivity, CustomDialog customdialog, byte unused) {
        this(prizeConfirmactivity, customdialog);
    }

    private CardAuthDialogClickListener(PrizeConfirmActivity prizeConfirmactivity, CustomDialog customdialog) {
        this.activity = prizeConfirmactivity;
        this.dialog = customdialog;
    }
}
