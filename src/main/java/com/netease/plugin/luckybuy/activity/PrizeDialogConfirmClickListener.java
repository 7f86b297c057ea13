package com.netease.plugin.luckybuy.activity;

import android.view.View;

/**
 * Listener that closes the share dialog and opens the WeChat share.
 *
 */
final class PrizeDialogConfirmClickListener implements View.OnClickListener {
    final PrizeConfirmActivity activity;

    PrizeDialogConfirmClickListener(PrizeConfirmActivity prizeconfirmactivity) {
        activity = prizeconfirmactivity;
    }

	@Override
	public void onClick(View v) {
        // Closing is skipped if the dialog was never built or is already hidden; the share opens
        // either way.
        if (activity.newyearShareDialog != null && activity.newyearShareDialog.isShowing()) {
            activity.newyearShareDialog.cancel();
        }
        PrizeConfirmActivity.shareToWeixin(activity);
	}

}
