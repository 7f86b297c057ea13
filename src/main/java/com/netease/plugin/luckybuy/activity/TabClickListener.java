/*
 * Click handler shared by the three tab buttons, switching to the tab clicked.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.View;

final class TabClickListener implements View.OnClickListener {		
	
	final MyLuckyBuyActivity activity;

	TabClickListener(MyLuckyBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v == activity.tabButtons[0]) {
			// A second click on the first tab while it is current in the my-lucky-buy mode opens
			// the filter popup and keeps the button checked.
			if (activity.isMyLuckyBuy && activity.currentTab == 0) {
				MyLuckyBuyActivity.showTabPopup(activity);
				activity.tabButtons[0].setChecked(true);
			} else {			
				MyLuckyBuyActivity.switchTab(activity, 0);
			}

		} else if (v == activity.tabButtons[1]) {
			MyLuckyBuyActivity.switchTab(activity, 1);

		} else if (v == activity.tabButtons[2]) {

			MyLuckyBuyActivity.switchTab(activity, 2);

		}
	}
}
