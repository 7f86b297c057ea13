/*
 * Global layout listener that keeps targetView's height equal to sourceView's after each layout
 * pass. targetView must use LinearLayout.LayoutParams, because its params are cast to that type.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

final class LayoutHeightSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final void onGlobalLayout() {
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) this.targetView.getLayoutParams();
        // Params are set only when the heights differ, since setLayoutParams requests a new layout
        // that would otherwise fire this listener again on every pass.
        if (localLayoutParams.height != this.sourceView.getHeight()) {
            localLayoutParams.height = this.sourceView.getHeight();
            this.targetView.setLayoutParams(localLayoutParams);
        }
    }

    private final PrizeConfirmActivity activity;
    private final View targetView;
    private final View sourceView;

    LayoutHeightSyncListener(PrizeConfirmActivity prizeConfirmactivity,
                             View targetView, View sourceView) {
        this.activity = prizeConfirmactivity;
        this.targetView = targetView;
        this.sourceView = sourceView;
    }
}
