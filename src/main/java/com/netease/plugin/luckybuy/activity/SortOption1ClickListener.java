/*
 * Click handler for the second sort option: picks filter type 1 and reloads participations, then
 * closes the tab popup.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.View;

final class SortOption1ClickListener implements View.OnClickListener {
	
	final MyLuckyBuyActivity activity;

	SortOption1ClickListener(MyLuckyBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Choosing the filter already in use skips the reload but still closes the popup.
		if (activity.filterType != 1) {
			activity.filterType = 1;
			activity.updateTabTitle();
			MyLuckyBuyActivity.reloadParticipations(activity, activity.filterType);
		}
		activity.tabPopup.dismiss();
	}
}
