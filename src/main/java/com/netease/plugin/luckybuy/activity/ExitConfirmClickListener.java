package com.netease.plugin.luckybuy.activity;

import android.content.DialogInterface;

/**
 * Dialog listener that asks the home or product list page to refresh, then finishes the activity.
 *
 */
final class ExitConfirmClickListener implements DialogInterface.OnClickListener {
    final ParticipationActivity activity;

    ExitConfirmClickListener(ParticipationActivity participationactivity) {
        activity = participationactivity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        // Only the home and product list pages are asked to refresh; the activity finishes either
        // way.
        if ("page_home".equals(activity.currentPage) || "page_productList".equals(activity.currentPage)) {
            activity.sendPartActivityBroadcast("actionType_refresh");
        }
        activity.finish();
	}
}
