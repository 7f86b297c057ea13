/*
 * Confirm handler for a ParticipationActivity that holds a period info response. On click, it
 * lowers selectedTimes to the latest remaining times when it exceeds them, recomputing the coin
 * total. It then switches to the latest period and checks that the user is logged in.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.DialogInterface;

import plugin.luckybuy.ProductRemainInfoResponse;

/**
 * Dialog listener that caps the selected times to the latest remaining times
 * and continues with the latest period.
 *
 */
final class RemainTimesConfirmListener implements DialogInterface.OnClickListener {
    final ParticipationActivity activity;
    final ProductRemainInfoResponse periodInfo;

    RemainTimesConfirmListener(ParticipationActivity participationactivity, ProductRemainInfoResponse productremaininforesponse) {
        activity = participationactivity;
        periodInfo = productremaininforesponse;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        // E.g. 10 selected with 6 remaining becomes 6 and the total is refreshed, while 4 selected
        // stays 4 and the total is left as is.
        if (activity.selectedTimes > periodInfo.getLatestRemainTimes()) {
            activity.selectedTimes = periodInfo.getLatestRemainTimes();
            activity.updateTotalCoin();
        }

        activity.lastPeriodId = periodInfo.getLatestPeriod();
        activity.ensureLoggedIn();
	}
}
