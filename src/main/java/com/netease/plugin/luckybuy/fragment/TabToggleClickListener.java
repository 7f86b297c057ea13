/*
 * Click handler for the three toggle buttons. Buttons 1 and 2 move the pager to their own page.
 * Button 0 moves the pager to page 0, or opens the type popup if tab 0 is already current.
 */
package com.netease.plugin.luckybuy.fragment;

import android.view.View;

final class TabToggleClickListener implements View.OnClickListener{
	
	final MyLuckyBuyFragment fragment;
	
	TabToggleClickListener(MyLuckyBuyFragment mylbfragment) {
		super();
		fragment = mylbfragment;
	}

	
	public final void onClick(View view) {
		if (view == fragment.toggleButtons[0]) {
			// On tab 0 the popup is opened and the button is kept checked.
			if (fragment.mCurTab == 0) {
				fragment.showTabPopup();
				fragment.toggleButtons[0].setChecked(true);
			} else {
				fragment.setPagerCurrentItem(0);
			}
		} else if (view == fragment.toggleButtons[1]) {
			fragment.setPagerCurrentItem(1);
		} else if (view == fragment.toggleButtons[2]) {
			fragment.setPagerCurrentItem(2);
		}
	}
}
