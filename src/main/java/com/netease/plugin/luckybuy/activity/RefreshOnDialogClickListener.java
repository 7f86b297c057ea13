/*
 * Dialog button handler that sends a refresh broadcast when the source page is the home page or
 * the product list, and then finishes FastParticipationActivity in every case.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.DialogInterface;

final class RefreshOnDialogClickListener implements DialogInterface.OnClickListener {
    final FastParticipationActivity activity;

    RefreshOnDialogClickListener(FastParticipationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if ("page_home".equals(activity.currentPage) || "page_productList".equals(activity.currentPage)) {
            activity.sendActionBroadcast("actionType_refresh");
        }

        activity.finish();
    }
}
