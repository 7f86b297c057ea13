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
        this.pages = pages;
    }

    public final int getCount() {
        return this.pages.size();
    }

    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public final void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(this.pages.get(arg1));
    }

    public final Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(this.pages.get(arg1));
        return this.pages.get(arg1);
    }
}
