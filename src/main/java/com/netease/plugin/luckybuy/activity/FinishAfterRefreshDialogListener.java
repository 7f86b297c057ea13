/*
 * Dialog button handler that sends a refresh broadcast when FastParticipationActivity was opened
 * from the home page or the product list, then finishes the activity.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.DialogInterface;

final class FinishAfterRefreshDialogListener implements DialogInterface.OnClickListener {
    final FastParticipationActivity activity;

    FinishAfterRefreshDialogListener(FastParticipationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Other source pages get no broadcast, but the activity finishes in every case.
        if ("page_home".equals(activity.currentPage) || "page_productList".equals(activity.currentPage)) {
            activity.sendActionBroadcast("actionType_refresh");
        }
        activity.finish();
    }
}
