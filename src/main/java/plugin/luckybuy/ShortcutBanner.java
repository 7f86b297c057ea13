/*
 * Builds a paged row of shortcut icons from BannerItem data, with five cells per page and at most
 * ten items, giving one or two pages. setShortcutItems copies the items and sets visibility. It
 * inflates one cell per item, groups the cells into horizontal pages and gives the pages to a new
 * ShortcutPagerAdapter. ShortcutPageListener calls updateTagIndicator on each page change, and
 * ShortcutClickListener opens the tapped item's link. Views are looked up in the constructor only
 * when the base class left rootView null, and the other methods use those fields.
 */
package plugin.luckybuy;

import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

import java.util.ArrayList;
import java.util.List;

public final class ShortcutBanner extends AdViewHolder {
    private ViewPager pager;
    /**
     * Copy of the last non-empty list given to setShortcutItems; its size decides whether the page
     * dots show.
     */
    private List<BannerItem> shortcutItems = new ArrayList<>();
    private LinearLayout tagContainer/*指示器的容器*/;
    private View tagView1;
    private View tagView2;
    private View divider;

    public ShortcutBanner(ViewGroup parent) {
        super(parent);

        if (null == rootView) {
            // The layout is inflated without attaching it to the parent, and the inflated view
            // starts hidden.
            final View view = LayoutInflater.from(context).inflate(R.layout.home_page_shortcut, this.parent, false);
            rootView = view.findViewById(R.id.shortcut_root);
            view.setVisibility(View.GONE);

            pager = (ViewPager) view.findViewById(R.id.home_page_shortcut);
            tagContainer = (LinearLayout) view.findViewById(R.id.home_page_shortcut_ll_tag);

            tagView1 = view.findViewById(R.id.shortcut_first_tag);
            tagView2 = view.findViewById(R.id.shortcut_second_tag);
            divider = view.findViewById(R.id.header_divider);

            pager.setOnPageChangeListener(new ShortcutPageListener(this));
        }
    }

    public final View getDivider() {
        return divider;
    }

    private void setShortcutVisible(boolean visible) {
        if (visible) {
            rootView.setVisibility(View.VISIBLE);
            pager.setVisibility(View.VISIBLE);

            // More than five items means a second page, so both dots are shown and reset to page
            // 0; five or fewer fit on one page and the dots are hidden.
            boolean isScrollable = (null != shortcutItems && shortcutItems.size() > 5);
            if (isScrollable) {
                tagContainer.setVisibility(View.VISIBLE);
                tagView1.setVisibility(View.VISIBLE);
                tagView2.setVisibility(View.VISIBLE);
                updateTagIndicator(0);
            } else {
                tagContainer.setVisibility(View.GONE);
                tagView1.setVisibility(View.GONE);
                tagView2.setVisibility(View.GONE);
            }
        } else {
            rootView.setVisibility(View.GONE);
            pager.setVisibility(View.GONE);
            tagContainer.setVisibility(View.GONE);
            tagView1.setVisibility(View.GONE);
            tagView2.setVisibility(View.GONE);
        }
    }

    /**
     * 根据当前页更新指示器
     */
    void updateTagIndicator(int currentItem) {
        // Only two dots exist. Position 0 or 1 highlights the matching dot, and any other position
        // leaves both unfocused.
        if (currentItem == 0) {
            tagView1.setBackgroundResource(R.drawable.point_focus);
            tagView2.setBackgroundResource(R.drawable.point_normal);
        } else if (currentItem == 1) {
            tagView1.setBackgroundResource(R.drawable.point_normal);
            tagView2.setBackgroundResource(R.drawable.point_focus);
        } else {
            tagView1.setBackgroundResource(R.drawable.point_normal);
            tagView2.setBackgroundResource(R.drawable.point_normal);
        }
    }

    public final void setShortcutItems(List<BannerItem> shortcutItems) {
        // Cleared first so that null or empty input hides the banner without keeping the previous
        // items.
        this.shortcutItems.clear();
        if (null == shortcutItems || shortcutItems.size() == 0) {
            setShortcutVisible(false);
            return;
        }

        this.shortcutItems.addAll(shortcutItems);
        setShortcutVisible(true);

        List<LinearLayout> pages = new ArrayList<LinearLayout>();
        LinearLayout page = null;
        // Items after the tenth are skipped, so at most two pages are built.
        for (int i = 0; i < shortcutItems.size() && i < 10; i++) {
            BannerItem item = shortcutItems.get(i);

            LinearLayout cell = (LinearLayout) inflater.inflate(R.layout.home_page_shortcut_item, null);
            cell.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            ImageView imageView = (ImageView) cell.findViewById(R.id.imageView);
            TextView textView = (TextView) cell.findViewById(R.id.textView);
            PicassoLoader.load(context, item.getImgUrl(), "luckybuy_default_homepage_shortcut").into(imageView);
            textView.setText(item.getImgDesc());
            // The tag holds the item's index, which ShortcutClickListener uses to find the item in
            // the list it was given.
            cell.setTag(i);
            // The listener gets the caller's list, not the internal copy, so taps index into
            // whatever that list holds at click time.
            cell.setOnClickListener(new ShortcutClickListener(this, shortcutItems));

            // A new page starts at index 0 and at index 5, and the page before it is saved first;
            // for example, with 7 items, cells 0–4 go on page one and cells 5–6 on page two.
            if (i % 5 == 0) {
                if (null != page) {
                    pages.add(page);
                }
                page = new LinearLayout(context);
                page.setOrientation(LinearLayout.HORIZONTAL);

                // Each page is 85 dp high, converted to pixels.
                page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PluginUtils.dpToPx(context, 75 + 10)));
                page.setGravity(Gravity.CENTER);
            }

            if (null != page) {
                page.addView(cell);
            }
        }

        // The last page is never saved inside the loop, so it is added here; since the input is
        // non-empty, page is set by now.
        if (null != page) {
            pages.add(page);
        }

        // Fill the blank
        if (shortcutItems.size() > 5 && shortcutItems.size() < 10) {
            for (int i = 0; i < 10 - shortcutItems.size(); i++) {
                View blank = new View(context);
                blank.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                pages.get(pages.size() - 1).addView(blank);
            }
        }

        // Each call makes a new adapter, which replaces the pages of the previous one.
        ShortcutPagerAdapter pagerAdapter = new ShortcutPagerAdapter(this);
        pagerAdapter.setPages(pages);
        pager.setAdapter(pagerAdapter);
    }


}
