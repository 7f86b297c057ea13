/*
 * Listens for participation-status broadcasts and updates an AutoParticipatedActivity when the
 * broadcast concerns that activity's own payOrderId. Status 3 is shown as failure and triggers
 * broadcastRefresh. Status 2 is shown as success and broadcasts productPartiSuccess. An optional
 * partiMessage replaces the hint text.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import plugin.luckybuy.BroadcastActions;

final class AutoParticipatedReceiver extends BroadcastReceiver {
    AutoParticipatedReceiver(AutoParticipatedActivity paramAutoParticipatedActivity) {
        this.activity = paramAutoParticipatedActivity;
    }

    public final void onReceive(Context paramContext, Intent paramIntent) {
        if (BroadcastActions.ACTION_PARTI_STATUS.equals(paramIntent
                .getAction())) {
            String payOrderId = paramIntent
                    .getStringExtra("payOrderId");
            int status = paramIntent
                    .getIntExtra("partiStatus", -1);

            // Only statuses 2 and 3 for this activity's order are acted on; any other status,
            // including the -1 default when the extra is missing, is ignored.
            if ((status == 3 || status == 2)
                    && !TextUtils.isEmpty(payOrderId)
                    && payOrderId.equals(this.activity.payOrderId)) {
                String mseseage = paramIntent
                        .getStringExtra("partiMessage");

                this.activity.showStatus(
                        status == 3 ? ParticipateStatus.FAILED
                                : ParticipateStatus.SUCCESS);

                // An empty or missing message keeps the hint text that is already shown.
                if (!TextUtils.isEmpty(mseseage)) {
                    this.activity.hintText.setText(mseseage);
                }

                if (status == 2) {
                    this.activity.broadcastAction("productPartiSuccess");
                } else if (status == 3) {
                    this.activity.broadcastRefresh();
                }
            }
        }
    }

    private final AutoParticipatedActivity activity;
}
