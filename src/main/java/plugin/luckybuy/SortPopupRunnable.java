/*
 * Opens the sort popup when run, after the delay following header collapse.
 */
package plugin.luckybuy;

final class SortPopupRunnable implements Runnable {

	private final HomeProductTabs owner;

	SortPopupRunnable(HomeProductTabs hpt) {
		owner = hpt;
	}

	@Override
	public void run() {
		owner.showSortPopup();
	}

}
