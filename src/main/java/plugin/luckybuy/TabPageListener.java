/*
 * Forwards ViewPager page selections to the owning tabs, so a swipe selects a tab the same way a
 * click does; the other two callbacks do nothing.
 */
package plugin.luckybuy;

import android.support.v4.view.ViewPager;

final class TabPageListener implements ViewPager.OnPageChangeListener {

	private final HomeProductTabs owner;

	TabPageListener(HomeProductTabs hpt){
		owner = hpt;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Positions outside the current list views are ignored; valid ones are also tracked with
		// the tab's name.
		if ((position >= 0) && (position < owner.listViews.size())) {
			owner.selectTab(position);
			PluginUtils.trackEvent(
					"luckybuy_hall_tab",
					((CategoryItem) owner.categories.get(position))
							.getCategoryName());
		}
	}
}
