/*
 * Click handler for the coupon-code entry in MyCouponActivity: it opens a fixed exchange page and
 * then sets two flags on the activity.
 */
package com.netease.plugin.luckybuy.activity;

import android.os.Bundle;
import android.view.View;

import plugin.luckybuy.PluginUtils;

final class CouponCodeClickListener implements View.OnClickListener {
    final MyCouponActivity activity;

    CouponCodeClickListener(MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The concatenation forms a single URL whose last parameter is useTitle=1.
        String url = "http://coupon.example/t/couponCodeChangePage.html?useTitle" +
                "=1";
        // After opening the page, the list reloads (and ACTION_RELOAD goes out) on return.
        PluginUtils.openUri(url, (Bundle) null);
        // Both flags are set after openUri returns, so they are already set when the activity
        // resumes.
        activity.refreshPending = true;
        activity.needsReloadBroadcast = true;
    }
}
