/*
 * Broadcast receiver owned by EventCenter. On a participation broadcast, it asks the owner's
 * ProductCreator to loadTimes for the product and period that ParticipationActivity currently
 * reports. setupFilter fills the filter that ManagedReceiver supplies, and EventCenter's start and
 * stop register and unregister the receiver.
 */
package com.netease.plugin.luckybuy.context;

import android.content.Context;
import android.content.Intent;

import com.netease.plugin.luckybuy.activity.ParticipationActivity;

import plugin.luckybuy.BroadcastActions;
import plugin.luckybuy.ManagedReceiver;
import plugin.luckybuy.PluginUtils;

final class ParticipationReceiver extends ManagedReceiver {

    final EventCenter owner;

    protected ParticipationReceiver(EventCenter owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected final void setupFilter() {
        filter.addAction(BroadcastActions.ACTION_PARTICIPATION);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || PluginUtils.isNullOrEmpty(intent.getAction())) {
            return;
        }
        final String action = intent.getAction();

        if (BroadcastActions.ACTION_PARTICIPATION.equals(action)) {
            String productId = ParticipationActivity.getProductId();
            String period = ParticipationActivity.getPeriodId();

            owner.eventBus.loadTimes(productId, period);
        } else if ("productPartiSuccess".equals(action)) {
            String productId = ParticipationActivity.getProductId();
            String period = ParticipationActivity.getPeriodId();
            owner.eventBus.loadTimes(productId, period);
        }
    }

}
