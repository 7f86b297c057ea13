/*
 * Click handler for the first sort option: picks filter type 0 and reloads participations, then
 * closes the tab popup.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.View;

final class SortOption0ClickListener implements View.OnClickListener {	
	
	final MyLuckyBuyActivity activity;

	SortOption0ClickListener(MyLuckyBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Choosing the filter already in use skips the reload but still closes the popup.
		if (activity.filterType != 0) {
			activity.filterType = 0;
			activity.updateTabTitle();
			MyLuckyBuyActivity.reloadParticipations(activity, activity.filterType);
		}
		activity.tabPopup.dismiss();
	}
}
