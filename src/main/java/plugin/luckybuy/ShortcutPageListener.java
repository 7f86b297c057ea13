/*
 * Forwards page selection from the shortcut ViewPager to ShortcutBanner.updateTagIndicator so that
 * the dot for the selected page is highlighted; scroll callbacks do nothing.
 */
package plugin.luckybuy;

import android.support.v4.view.ViewPager;

final class ShortcutPageListener implements ViewPager.OnPageChangeListener {
    final ShortcutBanner host;

    ShortcutPageListener(ShortcutBanner host) {
        this.host = host;
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void onPageSelected(int position) {
        host.updateTagIndicator(position);
    }

    public final void onPageScrollStateChanged(int state) {
    }
}
