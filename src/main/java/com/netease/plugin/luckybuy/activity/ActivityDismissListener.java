/*
 * Dismiss listener tied to an AutoParticipatedActivity; its onDismiss takes no action, so closing
 * the dialog leaves the activity's state as it was.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.DialogInterface;

final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    final AutoParticipatedActivity activity;

    ActivityDismissListener(AutoParticipatedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
    }
}
