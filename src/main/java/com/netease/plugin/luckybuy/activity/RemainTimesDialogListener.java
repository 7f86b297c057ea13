/*
 * Dialog button handler that adopts the latest remaining-stock info. It lowers the selected count
 * to fit the remaining times, switches the order to the latest period, and then continues to the
 * login check.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.DialogInterface;

import plugin.luckybuy.ProductRemainInfoResponse;

final class RemainTimesDialogListener implements DialogInterface.OnClickListener {
    final FastParticipationActivity activity;
    final ProductRemainInfoResponse latestInfo;

    RemainTimesDialogListener(FastParticipationActivity activity, ProductRemainInfoResponse latestInfo) {
        this.activity = activity;
        this.latestInfo = latestInfo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Example: 10 selected with 6 remaining becomes 6, and the price is recomputed; a count at
        // or below the limit is left as it is.
        if (activity.selectedTimes > latestInfo.getLatestRemainTimes()) {
            activity.selectedTimes = latestInfo.getLatestRemainTimes();
            activity.updatePrice();
        }

        // The period is set before ensureLoggedIn so that a later submission targets the latest
        // period.
        activity.orderPeriodId = latestInfo.getLatestPeriod();
        activity.ensureLoggedIn();
    }
}
