/*
 * Receiver that finishes its ProductDetailActivity when an account-changed broadcast arrives.
 * Every other action is ignored.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import plugin.luckybuy.BroadcastActions;

final class ProductDetailCloseReceiver extends BroadcastReceiver {

    public final void onReceive(Context paramContext, Intent paramIntent) {
        if (paramIntent.getAction().equals(
                BroadcastActions.ACTION_ACCOUNT_CHANGED)) {
            this.activity.finish();
        }
    }

    final ProductDetailActivity activity;

    private ProductDetailCloseReceiver(ProductDetailActivity productdetailactivity) {
        this.activity = productdetailactivity;
    }

    /**
     * The byte argument is ignored; this overload only exposes the private constructor inside the
     * package.
     */
    ProductDetailCloseReceiver(ProductDetailActivity productdetailactivity, byte unused) {
        this(productdetailactivity);
    }
}
