/*
 * Callback for a ParticipationActivity that stores the chosen number of times and shows the
 * resulting coin total.
 */
package com.netease.plugin.luckybuy.activity;

import android.text.Html;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.ui.widget.StringCallback;

import plugin.luckybuy.PluginUtils;

/**
 * Listener that updates the total coins to pay based on the number of times selected.
 *
 */
final class TotalCoinsListener implements StringCallback {
    final ParticipationActivity activity;

    TotalCoinsListener(ParticipationActivity participationactivity) {
        activity = participationactivity;
    }

	@Override
	public void onResult(final String value) {
        // Text that does not parse keeps the previous selectedTimes, so the summary still shows
        // the last valid count.
        activity.selectedTimes = PluginUtils.parseIntOrDefault(value, activity.selectedTimes);
        // The total is selectedTimes times coinsPerTime, e.g. 5 times at 2 coins gives 10,
        // formatted into total_n_lucky_coins and rendered as HTML.
        activity.summaryView.setText(Html.fromHtml(String.format(activity.getString(R.string.total_n_lucky_coins),
                activity.selectedTimes * activity.coinsPerTime)));
	}
}
