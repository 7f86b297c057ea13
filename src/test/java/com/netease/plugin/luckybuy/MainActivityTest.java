/*
 * Runs the plugin's launcher under Robolectric. It first checks the home list text for one
 * product, then opens the debug overlay and clicks each of its grid cells, checking that each
 * click starts the matching page. Phone.start in setUp and Phone.stop in tearDown bracket the
 * test, and Phone.next hands over the activity that the last click started.
 */
package com.netease.plugin.luckybuy;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.activity.CategoryListActivity;
import com.netease.plugin.luckybuy.activity.IdentityVerifyActivity;
import com.netease.plugin.luckybuy.activity.LatestPublishedActivity;
import com.netease.plugin.luckybuy.activity.PkDetailActivity;
import com.netease.plugin.luckybuy.activity.PkListActivity;
import com.netease.plugin.luckybuy.activity.PrizeConfirmActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Phone.start();
    }

    @After
    public void tearDown() throws Exception {
        Phone.stop();
    }

    /** The launcher starts the home page; the debug overlay's six entries, scrolled into view on a narrow phone, each open their page. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void startsHomeAndDebugEntriesOpenTheirPages() {
        MainActivity main = Phone.launch();
        // 500 times less the seed's 120 + 10 bought in the current period
        assertTrue(Phone.texts(main), Phone.texts(main).contains("Smart phone X 64G\n370 times left"));

        ViewGroup content = main.findViewById(android.R.id.content);
        // The grid and the toggle are found by their position among the content view's children,
        // so a change in the order the launcher adds them breaks these casts.
        GridView grid = (GridView) content.getChildAt(1);
        TextView toggle = (TextView) content.getChildAt(2);
        toggle.performClick();
        assertEquals("隐藏", toggle.getText().toString());
        Class<?>[] pages = {PkListActivity.class, PkDetailActivity.class, CategoryListActivity.class,
                LatestPublishedActivity.class, PrizeConfirmActivity.class, IdentityVerifyActivity.class};
        assertEquals(pages.length, grid.getAdapter().getCount());
        // pages and labels are parallel arrays: index i of each describes the same cell.
        String[] labels = {"PK场列表页", "PK场详情页", "分类列表页", "最新揭晓页", "奖品确认页", "信息确认页"};
        for (int i = 0; i < pages.length; i++) {
            grid.setSelection(i);
            // setSelection only scrolls; idling the main looper lets the grid lay out that row so
            // the cell exists as a child.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // A GridView holds children only for its visible cells, so position i is child i minus
            // the first visible position; with 4 first visible, position 5 is child 1.
            TextView cell = (TextView) grid.getChildAt(i - grid.getFirstVisiblePosition());
            assertEquals(labels[i], cell.getText().toString());
            // Both the position and the id are passed as i.
            grid.performItemClick(cell, i, i);
            Activity page = Phone.next();
            assertEquals(pages[i], page.getClass());
        }
        // A second click hides the overlay again, so the label goes back to 显示.
        toggle.performClick();
        assertEquals("显示", toggle.getText().toString());
    }
}
