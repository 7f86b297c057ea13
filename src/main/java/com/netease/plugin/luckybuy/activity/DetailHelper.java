package com.netease.plugin.luckybuy.activity;

import android.content.Context;
import android.content.Intent;

import plugin.luckybuy.BroadcastActions;
import plugin.luckybuy.ManagedReceiver;

/**
 * Closes the detail screen when the account changes, as ProductDetailCloseReceiver does for
 * ProductDetailActivity. Registered for the screen's whole life.
 */
final class DetailHelper extends ManagedReceiver {
    final ProductDetailNewActivity activity;

    DetailHelper(ProductDetailNewActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected final void setupFilter() {
        filter.addAction(BroadcastActions.ACTION_ACCOUNT_CHANGED);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
