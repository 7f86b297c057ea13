package com.netease.plugin.luckybuy.activity;

import android.widget.PopupWindow;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.PluginUtils;

/**
 * Listener that changes the indicator arrow back to pointing down
 * when the published number popup is dismissed.
 *
 */
final class PkArrowDownDismissListener implements PopupWindow.OnDismissListener {
    final PkDetailActivity activity;

    PkArrowDownDismissListener(PkDetailActivity pkdetailactivity) {
        activity = pkdetailactivity;
    }

	@Override
	public void onDismiss() {
        // An exception while restoring the arrow is recorded as a debug event instead of reaching
        // the popup code.
        try {
            activity.arrowImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_grap_down));
        } catch (Exception e) {
            PluginUtils.trackEvent("DEBUG","PkDetail:PublishedPop:Dismiss");
        }
	}
}
