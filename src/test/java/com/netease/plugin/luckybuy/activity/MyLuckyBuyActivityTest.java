/*
 * Tests the user page opened for a user other than the first seeded one. A reseeded user u_dan
 * gets two orders, and the test checks his awards and participation tabs. A second test covers a
 * route without an id and an id the server doesn't know. Tabs are switched by clicking tabButtons,
 * and their rows are read from the activity's awards and participations lists.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.Intent;

import com.netease.plugin.luckybuy.R;
import com.netease.tech.uibus.UIBusService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import phone.Phone;
import phone.Reseed;
import plugin.luckybuy.ServiceLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyLuckyBuyActivityTest {

    @Before
    public void setUp() throws Exception {
        Phone.start();
    }

    @After
    public void tearDown() throws Exception {
        Phone.stop();
    }

    @Test
    public void anotherUsersPageListsTheirRecordsByTab() throws Exception {
        Map<String, Object> seed = Reseed.seed();
        // Dan gets two orders: 3 times of product 1001 with ago 60, and 5 times of product 1006
        // with ago 50, so the 1001 order is the older one.
        Reseed.add(Reseed.list(seed, "users"), 1, "{\"accountId\":\"u_dan\",\"sessionId\":\"s_dan\",\"nickName\":\"Dan\",\"coins\":9}");
        Reseed.add(Reseed.list(seed, "orders"), 1, "{\"user\":\"u_dan\",\"productId\":\"1001\",\"times\":3,\"ago\":60}");
        Reseed.add(Reseed.list(seed, "orders"), 1, "{\"user\":\"u_dan\",\"productId\":\"1006\",\"times\":5,\"ago\":50}");
        Reseed.restart(seed);
        // tabIndex 1 opens the page on the awards tab; tab 0 is clicked later for the
        // participations.
        MyLuckyBuyActivity page = (MyLuckyBuyActivity) Phone.open("ntescaipiao://hyg_userPage?id=u_dan&tabIndex=1");
        String shown = Phone.texts(page);
        assertTrue(shown.contains("Dan\n"));
        assertTrue(shown.contains("ID：u_dan"));
        // The coin count is not shown on Dan's page.
        assertFalse(page.findViewById(R.id.luckybuy_coin_tv).isShown());
        // the lamp period Dan filled alone is his win
        assertEquals(1, page.awards.size());
        assertTrue(shown.contains("获得者：Dan"));

        page.tabButtons[0].performClick();
        Phone.settle();
        // Both orders show, and index 1 is the phone from the older 1001 order, so the list runs
        // newest first.
        assertEquals(2, page.participations.size());
        assertEquals("Smart phone X 64G", page.participations.get(1).getProductName());
        // Both records fit in one load, so the list ends with its no-more-records footer.
        assertTrue(Phone.texts(page).contains("没有更多记录了"));
    }

    @Test
    public void aPageWithoutAUserClosesAndAnUnknownUserSaysNetwork() {
        // a page that finishes in onCreate goes no further on a phone, so it is only created here
        UIBusService bus = (UIBusService) ServiceLocator.getServiceByName(UIBusService.class.getName());
        bus.openUri("ntescaipiao://hyg_userPage?tabIndex=1", null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(MyLuckyBuyActivity.class, intent).create().get().isFinishing());

        // An id the server doesn't know fails the load: the page shows a toast and the
        // pull-to-refresh retry message.
        MyLuckyBuyActivity page = (MyLuckyBuyActivity) Phone.open("ntescaipiao://hyg_userPage?id=u_nobody");
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(Phone.texts(page).contains("网络异常，下拉刷新重试"));
    }
}
