/*
 * Click handler for the third sort option: picks filter type 2 and reloads participations, then
 * closes the tab popup.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.View;

final class SortOption2ClickListener implements View.OnClickListener {
	
	final MyLuckyBuyActivity activity;

	SortOption2ClickListener(MyLuckyBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Choosing the filter already in use skips the reload but still closes the popup.
		if (activity.filterType != 2) {
			activity.filterType = 2;
			activity.updateTabTitle();
			MyLuckyBuyActivity.reloadParticipations(activity, activity.filterType);
		}
		activity.tabPopup.dismiss();
	}
}
