/*
 * Exercises the plugin's URI router through the UI bus service from ServiceLocator, checking which
 * page each ntescaipiao host starts and with which extras. The first test walks a table of routes,
 * expected activity names and expected extras. It then tries routes that are handled but start
 * nothing, or that are refused. The second registers an account service returning an empty
 * AccountInfo and a lottery service that records login requests. It reinitialises ServiceManager
 * with them and expects the gated hosts to ask for login instead of opening.
 */
package com.netease.plugin.luckybuy.framework;

import android.content.Intent;
import android.net.Uri;

import com.netease.caipiao.publicservice.LotteryService;
import com.netease.tech.baseservice.AccountInfo;
import com.netease.tech.baseservice.AccountInfoService;
import com.netease.tech.uibus.UIBusService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import phone.Phone;
import plugin.luckybuy.ServiceLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LuckyBuyUriRouterTest {

    @Before
    public void setUp() throws Exception {
        Phone.start();
    }

    @After
    public void tearDown() throws Exception {
        Phone.stop();
    }

    private static boolean open(String route) {
        UIBusService bus = (UIBusService) ServiceLocator.getServiceByName(UIBusService.class.getName());
        // The scheme is added here so table entries hold only host and query; no extras bundle is
        // passed.
        return bus.openUri("ntescaipiao://" + route, null);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the next queued
     * start and returns null when none is left.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Each host the host app hands over opens its page, the query's values in the page's intent. */
    @Test
    public void eachHostOpensItsPageWithTheQuery() {
        // Each row holds the route after the scheme, the simple class name the started intent must
        // end with, and &-joined key=value extras. Keys can differ from the query's; for example,
        // id=1001 becomes productId=1001.
        String[][] table = {
                {"hyg_commodity?id=1001&period=10010001&defaultTimes=5&extraAction=participant&showfastparticipant=1&sourceId=s1",
                        "ProductDetailActivity", "productId=1001&periodId=10010001&defaultTimes=5&extraAction=participant&showfastparticipant=1&sourceId=s1"},
                {"hyg_userPage?id=u_alice&tabIndex=2", "MyLuckyBuyActivity", "account_id=u_alice&pager_tab=2&isMyLuckybuyActivity=false"},
                {"hyg_recharge?type=1&defaultAmount=50", "HYGPayActivity", ""},
                {"hyg_coupon?tabIndex=1", "MyCouponActivity", "tabIndex=1"},
                {"hyg_address", "AddressListActivity", ""},
                {"hyg_award?id=10060002", "PrizeConfirmActivity", "id=10060002"},
                {"hyg_productList?goodsType=1&title=Hot", "ProductListActivity", "goodsType=1&title=Hot"},
                {"hyg_categoryList?categoryId=2016012722CA90394625", "CategoryListActivity", "categoryId=2016012722CA90394625"},
                {"hyg_pkList", "PkListActivity", ""},
                {"hyg_autoparti?coutDownNum=3&payOrderId=77&partiStatus=1&partiMessage=ok&productId=1001&currentPage=page_home",
                        "AutoParticipatedActivity", "coutDownNum=3&payOrderId=77&partiStatus=1&partiMessage=ok&productId=1001&currentPage=page_home"},
                {"hyg_pkDetail?productId=2001&periodId=20010001", "PkDetailActivity", "productId=2001&periodId=20010001"},
                {"hyg_latestPublish", "LatestPublishedActivity", ""},
                {"hyg_pay?totalAmount=10&productId=1001", "HYGPayActivity", ""},
                {"hyg_identity_verify?id=v1&token=t1&phoneNo=13800000000", "IdentityVerifyActivity", "id=v1&token=t1&phoneNo=13800000000"},
        };
        for (String[] row : table) {
            assertTrue(row[0], open(row[0]));
            Intent intent = started();
            assertTrue(row[0], intent.getComponent().getClassName().endsWith("." + row[1]));
            // An empty expectation maps to no pairs, since splitting an empty string would give
            // one pair without an equals sign.
            for (String pair : row[2].isEmpty() ? new String[0] : row[2].split("&")) {
                String[] kv = pair.split("=");
                // String.valueOf compares extras of any type as text, so an int extra 2 matches
                // "2" and a missing key reads as "null".
                assertEquals(row[0] + " " + kv[0], kv[1], String.valueOf(intent.getExtras().get(kv[0])));
            }
        }
        // Handled without a page: my own page goes to the host's order list, an award without id,
        // an auto-participation the status does not allow, and a host the router does not know.
        assertTrue(open("hyg_userPage?isMyPage=1&tabIndex=1"));
        // An award route without id returns false, while the other three report that they were
        // handled.
        assertFalse(open("hyg_award"));
        assertTrue(open("hyg_autoparti?coutDownNum=0&payOrderId=77&partiStatus=1"));
        assertTrue(open("hyg_nowhere?id=1"));
        // One check covers the four calls above: none of them queued an activity start.
        assertNull(started());
    }

    /** With no account the login-gated hosts ask the host's login service instead of opening. */
    @Test
    public void gatedHostsWithoutAccountAskForLogin() {
        final List<String> logins = new ArrayList<>();
        BundleContext system = ServiceManager.getInstance().getBundleContext();
        system.registerService(AccountInfoService.class.getName(), new AccountInfoService() {
            public AccountInfo getAccountInfo() {
                return new AccountInfo();
            }
        }, null);
        system.registerService(LotteryService.class.getName(), new LotteryService() {
            public void autoLogin() { logins.add(""); }
            public void autoLogin(Uri uri) { logins.add(uri.toString()); }
            public void logoutForPlugin() { }
            public void showCS50Window() { }
            public boolean isUseHttpDns() { return false; }
        }, null);
        // init is called again so that the two services registered just above are picked up.
        ServiceManager.getInstance().init(system);

        assertFalse(open("hyg_recharge?type=1"));
        assertFalse(open("hyg_coupon"));
        assertFalse(open("hyg_address"));
        assertFalse(open("hyg_award?id=10060002"));
        assertTrue(open("hyg_userPage?isMyPage=1"));
        assertTrue(open("hyg_userPage?isMyPage=1&autoLogin=0"));
        assertTrue(open("hyg_pay?totalAmount=10"));
        // Blank entries come from autoLogin() without a URI, the rest from autoLogin(Uri); the
        // seven calls give only six entries, so one of them requested no login.
        assertEquals("[ntescaipiao://hyg_recharge?type=1, , , , ntescaipiao://hyg_userPage?isMyPage=1&autoLogin=0, "
                + "ntescaipiao://hyg_pay?totalAmount=10]", logins.toString());
        // None of the gated calls started a page.
        assertNull(started());
        // Pages without a gate still open.
        assertTrue(open("hyg_pkList"));
        assertTrue(started().getComponent().getClassName().endsWith(".PkListActivity"));
    }
}
