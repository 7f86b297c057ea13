/*
 * Progress dialog styled with AlertDialogStyle that chooses one of two layouts, with or without
 * shadow. The one-argument constructor defaults to the shadowed one.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.netease.plugin.luckybuy.R;

/**
 * desc   : 自定义dialog class<br/>
 * 进度条dialog 请求中 样式<br/>
 * <br/>
 */
public class CustomProgressDialog extends Dialog {

    Context mContext;
    boolean mProgressShadow;

    public CustomProgressDialog(Context context) {
        this(context, true);
    }

    // 设置显示带阴影和透明的dialog
    public CustomProgressDialog(Context context, boolean shadow) {
        super(context, R.style.AlertDialogStyle);
        mContext = context;
        mProgressShadow = shadow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shadow flag is read here when the dialog is created: true gives waiting_dialog,
        // false gives dialog_progress_noshadow.
        setContentView(mProgressShadow ? R.layout.waiting_dialog : R.layout.dialog_progress_noshadow);
    }
}
