package com.netease.plugin.luckybuy.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.netease.plugin.luckybuy.MainActivity;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.activity.CategoryListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import phone.Phone;
import plugin.luckybuy.ProductListAdapter2;
import plugin.luckybuy.ProductSummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @Before
    public void setUp() throws Exception {
        Phone.start();
    }

    @After
    public void tearDown() throws Exception {
        Phone.stop();
    }

    static <T extends View> List<T> shown(View v, Class<T> type, List<T> out) {
        if (!v.isShown()) return out;
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), type, out);
        return out;
    }

    /** The product list on the page the tab pager shows. */
    static ListView currentList(Activity a) {
        for (ListView l : shown(a.getWindow().getDecorView(), ListView.class, new ArrayList<ListView>())) {
            View page = (View) l.getParent();
            ViewPager pager = (ViewPager) page.getParent();
            if (l.getId() == R.id.list_view && page.getLeft() == pager.getCurrentItem() * pager.getWidth()) return l;
        }
        throw new AssertionError("no product list shown");
    }

    static String names(ListView list) {
        StringBuilder out = new StringBuilder();
        for (ProductSummary p : ((ProductListAdapter2) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getItems())
            out.append(p.getProductName()).append(" ").append(p.getRemainTimes()).append(",");
        return out.toString();
    }

    /** A finger dragged down 300 px on the view and let go. */
    static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 130; y <= 400; y += 30)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        Phone.settle();
    }

    @Test
    public void homeShowsTabsPagesRefreshesAndOpensPages() throws Exception {
        MainActivity main = Phone.launch();
        String screen = Phone.texts(main);
        assertTrue(screen, screen.contains("Latest") && screen.contains("\n获得了\nPhone charger\n"));
        // the tabs the server sent; "All" lists every product, six a page: the second page comes
        // once the list's loading footer shows (scrolled down, or at once on a tall list)
        List<ToggleButton> tabs = shown(main.getWindow().getDecorView(), ToggleButton.class, new ArrayList<ToggleButton>());
        assertEquals(5, tabs.size());
        assertEquals("All", tabs.get(0).getText().toString());
        ListView all = currentList(main);
        all.setSelection(all.getAdapter().getCount() - 1);
        Phone.settle();
        assertEquals(8, names(all).split(",").length);

        // tapping the chosen "All" tab again offers the server's sorts; "Popular" lists by joiners
        tabs.get(0).performClick();
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(600));
        PopupWindow sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) sorts.getContentView();
        assertEquals(5, items.getChildCount());
        items.getChildAt(1).performClick();
        Phone.settle();
        assertEquals("Popular", tabs.get(0).getText().toString());
        assertEquals("Smart phone X 64G 370,Laptop 13 inch 170,Wireless mouse 20,Rice cooker 5,Phone charger 20,Desk lamp 5,",
                names(currentList(main)));

        // the "Home" tab: that category's products with the times each has left
        tabs.get(3).performClick();
        Phone.settle();
        assertEquals("Rice cooker 5,Desk lamp 5,", names(currentList(main)));

        // someone buys 3 of the rice cooker; a pull to refresh shows what is left now
        Phone.server.participate("u_alice", "1005", 3);
        pull(main.findViewById(R.id.refresh_root));
        assertEquals("Rice cooker 2,Desk lamp 5,", names(currentList(main)));

        // someone takes 2 of the desk lamp; 参与 on its row has the join page reload what is left into the row
        Phone.server.participate("u_bob", "1006", 2);
        currentList(main).getChildAt(0).findViewById(R.id.right_item).findViewById(R.id.take_part).performClick();
        Phone.next();
        assertEquals("Rice cooker 2,Desk lamp 3,", names(currentList(main)));

        // a product opens its detail, the category button the category list
        currentList(main).getChildAt(0).findViewById(R.id.left_item).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("1005", detail.getStringExtra("productId"));
        main.findViewById(R.id.category).performClick();
        assertTrue(Phone.next() instanceof CategoryListActivity);
    }

    @Test
    public void anUnreachableServerShowsTheRetryHintAndATapReloads() throws Exception {
        Phone.server.stop();
        MainActivity main = Phone.launch();
        View error = main.findViewById(R.id.error_view);
        String screen = Phone.texts(main);
        assertTrue(screen, error.isShown() && screen.contains(main.getString(R.string.network_error_click)));

        Phone.start();
        error.performClick();
        Phone.settle();
        assertEquals(5, shown(main.getWindow().getDecorView(), ToggleButton.class, new ArrayList<ToggleButton>()).size());
        assertTrue(names(currentList(main)).startsWith("Smart phone X 64G 370,"));
    }
}
