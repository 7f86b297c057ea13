/*
 * Callback that takes the chosen participation count as a string, stores it in selectedTimes, and
 * rewrites the price hint.
 */
package com.netease.plugin.luckybuy.activity;

import android.text.Html;

import com.netease.plugin.luckybuy.ui.widget.StringCallback;

import plugin.luckybuy.PluginUtils;

final class PriceUpdateCallback implements StringCallback {
    final FastParticipationActivity activity;

    PriceUpdateCallback(FastParticipationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String result) {
        // Text that does not parse keeps the previous count.
        activity.selectedTimes = PluginUtils.parseIntOrDefault(result, activity.selectedTimes);
        // The count appears as both the bean amount and the yuan total, so a count of 5 shows 5 in
        // both colored parts.
        activity.detailGoHint.setText(Html.fromHtml("<font color='#3C3E45'>" + activity.selectedTimes + "欢乐豆   </font>"
                + "<font color='#D91D37'>共" + activity.selectedTimes + "元</font>"));
    }
}
