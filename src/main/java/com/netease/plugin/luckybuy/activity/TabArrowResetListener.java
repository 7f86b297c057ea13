/*
 * Runs when the tab popup closes and restores the down-arrow drawable on the first tab button.
 */
package com.netease.plugin.luckybuy.activity;

import android.widget.PopupWindow;

import com.netease.plugin.luckybuy.R;

final class TabArrowResetListener implements PopupWindow.OnDismissListener {	
	
	final MyLuckyBuyActivity activity;

	TabArrowResetListener(MyLuckyBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		// The arrow goes to the right-hand drawable slot; the other three slots are cleared to
		// null.
		activity.tabButtons[0].setCompoundDrawablesWithIntrinsicBounds(null, null, 
			activity.getResources().getDrawable(R.drawable.tab_down_arrow_select), null);
	}
}
