/*
 * Serves prebuilt page layouts to the shortcut ViewPager. Each page view is also its own key:
 * instantiateItem adds the view to the pager and returns it, and destroyItem removes it again.
 */
package plugin.luckybuy;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public final class ShortcutPagerAdapter extends PagerAdapter {
    final ShortcutBanner owner;
    private List<LinearLayout> pages = new ArrayList();

    public ShortcutPagerAdapter(ShortcutBanner owner) {
        this.owner = owner;
    }

    public final void setPages(List<LinearLayout> pages) {
        // Keeps the given list itself in place of the initial empty one; ShortcutBanner calls this
        // before setting the adapter on the pager.
        this.pages = pages;
    }

    public final int getCount() {
        return this.pages.size();
    }

    public final boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    /**
     * Removes the view stored at this position, so the list must not change while the pager shows
     * it.
     */
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(this.pages.get(position));
    }

    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(this.pages.get(position));
        return this.pages.get(position);
    }
}
