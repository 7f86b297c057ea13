/*
 * Click callback that receives the clicked view.
 */
package com.netease.plugin.luckybuy.ui.widget;

import android.view.View;

public interface ViewClickListener {
    void onClick(View view);
}
