package com.netease.plugin.luckybuy.activity;

import com.netease.plugin.luckybuy.ui.widget.StringCallback;

import plugin.luckybuy.PluginUtils;

/**
 * Listener that refreshes the total coin cost when the user changes the number of PK eggs.
 *
 */
final class PkBetCountWatcher implements StringCallback {
    final PkDetailActivity activity;
    final int index;

    PkBetCountWatcher(PkDetailActivity pkdetailactivity, int i) {
        activity = pkdetailactivity;
        index = i;
    }

	@Override
	public void onResult(String text) {
		int cost = 0;
		if (activity.pkModel != null && activity.pkModel.getPeriodInfo() != null) {
		    // Each egg costs half the period's needed participants, for example 100 gives 50; with
		    // no period loaded the cost is 0.
		    cost = activity.pkModel.getPeriodInfo().getNeedParticipants() / 2;
        }

		final int times = PluginUtils.parseIntOrDefault(text, 0);
	    int totalBetCount = times * cost;

        // The summary shows the raw text, not the parsed count; text that does not parse counts as
        // 0 in the total.
        activity.summaryTexts[index].setText("共" + cost + "×" + text + "=" + totalBetCount + "欢乐豆");
	}
}
