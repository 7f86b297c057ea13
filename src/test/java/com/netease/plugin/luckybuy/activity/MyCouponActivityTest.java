/*
 * Tests the coupon page's tabs against a reseeded server. Reseed.seed returns the seed data as
 * maps and lists, the test edits the first user's coupons, and Reseed.restart applies the change
 * before the page opens. list fetches the coupon ListView inside a tab's fragment view, and
 * Phone.settle follows each step that loads coupons.
 */
package com.netease.plugin.luckybuy.activity;

import android.widget.ListView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.ui.widget.RefreshableView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import phone.Phone;
import phone.Reseed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

    @Before
    public void setUp() throws Exception {
        Phone.start();
    }

    @After
    public void tearDown() throws Exception {
        Phone.stop();
    }

    private static ListView list(MyCouponActivity page, int tab) {
        // fragments is indexed by tab; tab 0 holds the usable coupons, as its button label shows.
        return (ListView) page.fragments.get(tab).getView().findViewById(R.id.coupon_list);
    }

    @Test
    public void myCouponsPageAndSwitchTabs() throws Exception {
        Map<String, Object> seed = Reseed.seed();
        Object me = Reseed.list(seed, "users").get(0);
        // Nine copies of the template coupon are added to the first user, after the 3 that the
        // seed has.
        Reseed.add(Reseed.list(me, "coupons"), 9, "{\"couponName\":\"Gift #\",\"couponType\":2,\"couponAmount\":1,\"threshold\":0,\"days\":9}");
        Reseed.restart(seed);
        MyCouponActivity page = (MyCouponActivity) Phone.open("ntescaipiao://hyg_coupon");
        // 3 + 9 usable coupons: pages of 10, the second when the list's end is reached
        assertEquals("可用红包(12)", page.tabButtons[0].getText().toString());
        ListView usable = list(page, 0);
        // Selecting the last row reaches the list's end, which loads the second page: 10 + 2 rows
        // make 12.
        usable.setSelection(usable.getCount() - 1);
        Phone.settle();
        assertEquals(12, usable.getAdapter().getCount());
        // No footer is left once all 12 coupons are loaded.
        assertEquals(0, usable.getFooterViewsCount());

        page.tabButtons[1].performClick();
        Phone.settle();
        assertEquals(1, page.couponPager.getCurrentItem());
        // The adapter count less the footers is the number of coupons on the second tab: 1.
        assertEquals(1, list(page, 1).getAdapter().getCount() - list(page, 1).getFooterViewsCount());
        assertTrue(Phone.texts(page).contains("Old voucher 3"));
    }

    @Test
    public void noCouponsSayNoneAndAFailedRefreshSaysWhy() throws Exception {
        Map<String, Object> seed = Reseed.seed();
        Reseed.list(Reseed.list(seed, "users").get(0), "coupons").clear();
        Reseed.restart(seed);
        // there is no third tab: the first is shown
        MyCouponActivity page = (MyCouponActivity) Phone.open("ntescaipiao://hyg_coupon?tabIndex=3");
        assertEquals(0, page.couponPager.getCurrentItem());
        assertEquals("可用红包(0)", page.tabButtons[0].getText().toString());
        assertTrue(Phone.texts(page).contains("暂无可用红包"));

        // With the server stopped, the refresh fails: a toast appears and the list shows the retry
        // message.
        Phone.server.stop();
        ((RefreshableView) page.fragments.get(0).getView()).triggerRefresh();
        Phone.settle();
        assertEquals("网络异常，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertTrue(Phone.texts(page).contains("网络不给力，点击重试"));
    }
}
