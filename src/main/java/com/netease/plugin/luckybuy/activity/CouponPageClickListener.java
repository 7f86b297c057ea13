/*
 * Click handler for the recharge lead image: it logs a statistics event when the event service is
 * available, then opens the activity's leadLink. It reaches the activity through the
 * CouponImageCallback that created it.
 */
package com.netease.plugin.luckybuy.activity;

import android.os.Bundle;
import android.view.View;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.tech.baseservice.EventWatcherService;

import plugin.luckybuy.PluginUtils;

final class CouponPageClickListener implements View.OnClickListener {
    final CouponImageCallback couponCallback;

    CouponPageClickListener(CouponImageCallback couponCallback) {
        this.couponCallback = couponCallback;
    }

    @Override
    public final void onClick(View v) {
        EventWatcherService eventWatcherService =
                ServiceManager.getInstance().getEventWatcherService();
        // Without the service only the event is skipped; the link still opens.
        if (eventWatcherService != null) {
            eventWatcherService.addEvent("luckybuy_mycoupon",
                    couponCallback.activity.getString(R.string.stat_recharge_lead));
        }
        PluginUtils.openUri(couponCallback.activity.leadLink, (Bundle) null);
    }
}
