package com.netease.plugin.luckybuy.activity;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.ui.widget.ShownListener;

import plugin.luckybuy.PluginUtils;

/**
 * Listener that changes the indicator arrow to pointing up
 * when the published number popup is shown.
 *
 */
final class PkArrowUpListener implements ShownListener {
    final PkDetailActivity activity;

    PkArrowUpListener(PkDetailActivity pkdetailactivity) {
        activity = pkdetailactivity;
    }

	@Override
	public void onShown() {
        // An exception while swapping the arrow is recorded as a debug event instead of reaching
        // the popup code.
        try {
            activity.arrowImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_gray_up));
        } catch (Exception e) {
            PluginUtils.trackEvent("DEBUG", "PkDetail:PublishedPop:Show");
        }
	}
}
