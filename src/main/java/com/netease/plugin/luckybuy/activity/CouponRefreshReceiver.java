/*
 * Broadcast receiver that marks MyCouponActivity's coupon list for reload when a COUPON_REFRESH
 * broadcast arrives. It sets the same refreshPending flag as CouponCodeClickListener, and the
 * activity acts on that flag itself.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import plugin.luckybuy.BroadcastActions;

final class CouponRefreshReceiver extends BroadcastReceiver {
    final MyCouponActivity activity;

    private CouponRefreshReceiver(MyCouponActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    CouponRefreshReceiver(MyCouponActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only COUPON_REFRESH marks the list for reload; other actions are ignored.
        if (intent.getAction().equals(BroadcastActions.COUPON_REFRESH))
            activity.refreshPending = true;
    }
}
