/*
 * ReadyCheck that pins a second copy of the choose panel while scrolling. Once the header has
 * scrolled past the first panel's top, it shows panel 1, copies participation from panel 0 and
 * moves the choose mask. Scrolling back hides panel 1, copies participation back and hides the
 * histogram labels and shadow line. The result reports whether the mask step counted as triggered.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.View;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.ui.widget.ReadyCheck;

/**
 * Listener that is called when the user scrolls the page and pins or unpins the second choose panel.
 *
 */
final class PkScrollListener implements ReadyCheck {
    final PkDetailActivity activity;

    PkScrollListener(PkDetailActivity pkdetailactivity) {
        activity = pkdetailactivity;
    }

	@Override
	public boolean isReady() {
	    boolean isTriggered = true;
        // The header's top goes negative as the page scrolls up, so its absolute value is the
        // scrolled distance.
        final int scrolledHeaderTop = Math.abs(activity.headerView.getTop());
        final int panelTop = activity.choosePanels[0].getTop();
        // E.g. header scrolled 500 px with panel top 320 gives 180, the distance scrolled past the
        // panel.
        final int expectedScrolledTop = scrolledHeaderTop - panelTop;
        // No pinning happens while the panel top is not positive or stockState is 1, and both
        // cases return false.
        if (panelTop > 0 && activity.stockState != 1) {
            final int percent = activity.histogramViews[0].getBarAreaTop();
            if (scrolledHeaderTop >= panelTop) {
                if (activity.choosePanels[1].getVisibility() == View.GONE) {
                    activity.choosePanels[1].setVisibility(View.VISIBLE);
                    // The first reveal copies state from panel 0 to panel 1 and returns true,
                    // whatever moveChooseMask reports.
                    activity.syncParticipation(0, 1);
                    activity.moveChooseMask(expectedScrolledTop, percent);
                } else {
                    isTriggered = activity.moveChooseMask(expectedScrolledTop, percent);
                }
            } else {
                // Unpinning also returns true, and so does scrolling above the panel while panel 1
                // is already hidden.
                if (activity.choosePanels[1].getVisibility() == View.VISIBLE) {
                    activity.choosePanels[1].setVisibility(View.GONE);
                    activity.syncParticipation(1, 0);

                    activity.redHistogramText.setVisibility(View.GONE);
                    activity.blueHistogramText.setVisibility(View.GONE);
                    activity.findViewById(R.id.pk_shadow_line).setVisibility(View.GONE);
                }
            }
        } else {
            isTriggered = false;
        }
        return isTriggered;
	}
}
