package com.netease.plugin.luckybuy.activity;

import android.content.DialogInterface;

/**
 * Dialog listener that asks the home or product list page to refresh, then finishes the activity.
 *
 */
final class ExitRefreshClickListener implements DialogInterface.OnClickListener {
    final ParticipationActivity activity;

    ExitRefreshClickListener(ParticipationActivity participationactivity) {
        activity = participationactivity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        // Only the home and product list pages get the refresh broadcast; the activity finishes in
        // every case.
        if ("page_home".equals(activity.currentPage) || "page_productList".equals(activity.currentPage)) {
            activity.sendPartActivityBroadcast("actionType_refresh");
        }

        activity.finish();
	}
}
