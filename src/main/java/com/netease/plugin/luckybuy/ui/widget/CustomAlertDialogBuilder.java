/*
 * Fluent builder that records dialog settings in an AlertDialogParams and turns them into a
 * CustomAlertDialog in create. Each setter writes one or two fields of params and returns this so
 * calls can be chained; the resource variants resolve the string through the context first. create
 * makes a new dialog on each call and copies the current params into it, so one builder can
 * produce several dialogs with the same settings.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.netease.plugin.luckybuy.R;

public final class CustomAlertDialogBuilder {
    private Context context;
    /**
     * Written by the setters and read only in create; it starts with cancelable true and gravity
     * -1.
     */
    protected AlertDialogParams params;

    public CustomAlertDialogBuilder(Context context) {
        this.context = context;
        this.params = new AlertDialogParams(context);
    }

    public final CustomAlertDialogBuilder setTitleRes(int resId) {
        this.params.title = context.getString(resId);
        return this;
    }
    
    public final CustomAlertDialogBuilder setMessage(CharSequence charSequence) {
        this.params.message = charSequence;
        return this;
    }

    public final CustomAlertDialogBuilder setMessageRes(int resId) {
        return setMessage(context.getString(resId));
    }

    public final CustomAlertDialogBuilder setNegativeButtonRes(int resId, DialogInterface.OnClickListener listener) {
        this.params.negativeText = context.getString(resId);
        this.params.negativeListener = listener;
        return this;
    }

    /**
     * The close text always comes from R.string.close; create maps it onto the dialog's neutral
     * button.
     */
    public final CustomAlertDialogBuilder setCloseButton(DialogInterface.OnClickListener listener) {
        params.closeText = context.getString(R.string.close);
        params.closeListener = listener;
        return this;
    }

    public final CustomAlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.params.cancelListener = listener;
        return this;
    }

    public final CustomAlertDialogBuilder setPositiveButton(CharSequence charSequence, DialogInterface.OnClickListener listener) {
        this.params.positiveText = charSequence;
        this.params.positiveListener = listener;
        return this;
    }

    public final CustomAlertDialogBuilder setPositiveButtonRes(int resId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(context.getString(resId), listener);
    }

    public final CustomAlertDialogBuilder setCustomView(View view) {
        this.params.customView = view;
        return this;
    }

    /**
     * Values are copied at this call, so later changes to params do not reach dialogs that were
     * already created.
     */
    public final CustomAlertDialog create() {
        CustomAlertDialog dialog = new CustomAlertDialog(context);
        
        AlertDialogParams p = params;
        if (p.keyListener != null) {
            dialog.setOnKeyListener(p.keyListener);
        }
        
        // Only a gravity of zero or more is forwarded, and it goes to setBackgroundRes; with the
        // default of -1 this step is skipped.
        if (p.gravity >= 0) {
            dialog.setBackgroundRes(p.gravity);
        }
        
        dialog.setIcon(p.icon);
        dialog.setTitle(p.title);
        dialog.setMessage(p.message);
        dialog.setCustomView(p.customView);

        // cancelable defaults to true, and the cancel listener is set even when it is null.
        dialog.setCancelable(p.cancelable);
        dialog.setOnCancelListener(p.cancelListener);
        
        // These null checks match the dialog's own setters, which also ignore null text.
        if (p.positiveText != null) {
            dialog.setPositiveButton(p.positiveText, p.positiveListener);
        }
        
        if (p.negativeText != null) {
            dialog.setNegativeButton(p.negativeText, p.negativeListener);
        }
        
        if (p.closeText != null) {
            dialog.setNeutralButton(p.closeText, p.closeListener);
        }
       
        return dialog;
    }
}
