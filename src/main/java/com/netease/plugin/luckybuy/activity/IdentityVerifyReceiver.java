/*
 * Managed receiver that keeps one IdentityVerifyActivity open at a time. Each newly opened
 * instance broadcasts its hashCode, and any other instance that receives the broadcast finishes
 * itself.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.Context;
import android.content.Intent;

import plugin.luckybuy.ManagedReceiver;

final class IdentityVerifyReceiver extends ManagedReceiver {
    final IdentityVerifyActivity activity;

    protected IdentityVerifyReceiver(IdentityVerifyActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final void setupFilter() {
        // setupFilter registers the only action this receiver handles.
        filter.addAction("intent.action.IDENTITY_VERIFY_ACTIVITY_OPENED");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!"intent.action.IDENTITY_VERIFY_ACTIVITY_OPENED".equals(intent.getAction())) {
            return;
        }

        // The opener's own broadcast carries its own hashCode, so it stays open; a broadcast
        // without the extra reads -1 and closes the receiving instance.
        if (activity.hashCode() != intent.getIntExtra("hashCode", -1)) {
            activity.finish();
        }
    }
}
