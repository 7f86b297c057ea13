/*
 * Receiver for a ProductListActivity that reacts to part_activity page events and to account
 * changes. For the product list page it updates the title bar on resume, records the pause time,
 * triggers a list refresh, or re-fetches product remains after a successful participation. An
 * account change also re-fetches remains. Remains requests report to the activity as listener with
 * error messages suppressed.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import plugin.luckybuy.BroadcastActions;
import plugin.luckybuy.ProductRemainsRequest;

final class ProductListReceiver extends BroadcastReceiver {

    /**
     * Guarded by registered, so repeated calls register at most once until unregister clears the
     * flag.
     */
    public final void register() {
        if (!registered) {
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("part_activity");
            localIntentFilter.addAction(BroadcastActions.ACTION_ACCOUNT_CHANGED);
            // The receiver registers itself for both the part_activity and account-changed
            // actions.
            this.activity.registerReceiver(this, localIntentFilter);
            registered = true;
        }
    }

    public final void unregister() {
        // Unregisters only while the flag is set, because Android throws when a receiver that is
        // not registered is unregistered.
        if (registered) {
            this.activity.unregisterReceiver(this);
            registered = false;
        }
    }

    public final void onReceive(Context paramContext, Intent paramIntent) {
        if("part_activity".equals(paramIntent.getAction())) {
            // Events for any page other than page_productList are ignored.
            if("page_productList".equals(paramIntent.getStringExtra("currentPage"))) {
                String actionType = paramIntent.getStringExtra("actionType");
                if("actionType_resume".equals(actionType))
                    this.activity.ensureTitleBar();
                else if("actionType_pause".equals(actionType))
                    this.activity.lastPauseTime = System.currentTimeMillis();
                else if("actionType_refresh".equals(actionType))
                    this.activity.listView.triggerRefresh();
                else if("productPartiSuccess".equals(actionType)) {
                    // A new request is built for each event, and the ids come from
                    // ParticipationActivity's static getters rather than from the broadcast.
                    ProductRemainsRequest productRemainsRequest = new ProductRemainsRequest();
                    productRemainsRequest.setListener(this.activity);
                    productRemainsRequest.setShowErrorMessage(false);
                    productRemainsRequest.fetchProductRemains(ParticipationActivity.getProductId(), ParticipationActivity.getPeriodId());
                }
            }
        } else if(BroadcastActions.ACTION_ACCOUNT_CHANGED.equals(paramIntent.getAction())) {
            // An account change re-fetches remains the same way a successful participation does.
            ProductRemainsRequest request = new ProductRemainsRequest();
            request.setListener(this.activity);
            request.setShowErrorMessage(false);
            request.fetchProductRemains(ParticipationActivity.getProductId(), ParticipationActivity.getPeriodId());
        }

    }

    private final ProductListActivity activity;
    /**
     * 当前Receiver是否已注册的标识
     */
    private boolean registered;

    private ProductListReceiver(ProductListActivity productlistactivity) {
        this.registered = false;
        this.activity = productlistactivity;
    }

    /**
     * The byte argument is ignored; this overload only exposes the private constructor inside the
     * package.
     */
    ProductListReceiver(ProductListActivity productlistactivity, byte unused) {
        this(productlistactivity);
    }
}
