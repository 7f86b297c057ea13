/*
 * Restores the tab's down arrow through highlightAllArrow whenever the sort popup is dismissed.
 */
package plugin.luckybuy;

import android.widget.PopupWindow;

final class SortDismissListener implements PopupWindow.OnDismissListener {

	private final HomeProductTabs owner;

	SortDismissListener(HomeProductTabs hpt){
		owner = hpt;
	}

	@Override
	public void onDismiss() {
		owner.highlightAllArrow();
	}

}
