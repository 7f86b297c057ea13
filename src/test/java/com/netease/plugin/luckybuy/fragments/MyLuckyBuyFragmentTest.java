/*
 * Puts the "mine" fragment, as the fragment service returns it for flag 0, into a bare
 * FragmentActivity. It checks the fragment against server data rebuilt from an edited seed. Each
 * test edits the seed with Reseed and restarts before calling open. The tests cover coin and
 * coupon counts, paging on two tabs, the filter popup and the recharge and coupon links. They also
 * cover the empty state with a failed refresh, and a row whose draw countdown ends and is then
 * requested again.
 */
package com.netease.plugin.luckybuy.fragments;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.activity.MyCouponActivity;
import com.netease.plugin.luckybuy.pay.HYGPayActivity;
import com.netease.plugin.luckybuy.service.LuckyBuyFragmentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import phone.Phone;
import phone.Reseed;
import plugin.luckybuy.ServiceLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyLuckyBuyFragmentTest {

    /**
     * Set by open and read by text, so text can only be used after open.
     */
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        Phone.start();
    }

    @After
    public void tearDown() throws Exception {
        Phone.stop();
    }

    /** The host's "mine" page: the fragment its fragment service gives for flag 0, in a plain FragmentActivity. */
    private MyLuckyBuyFragment open() {
        // setup and visible give the host a resumed, attached window, so the fragment's views can
        // be found through host.findViewById.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        MyLuckyBuyFragment fragment = (MyLuckyBuyFragment) ServiceLocator.getService(LuckyBuyFragmentService.class)
                .getFragment(host, 0);
        // commitNow adds the fragment synchronously, so its views exist before settle runs and
        // before any assertion reads them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Phone.settle();
        return fragment;
    }

    private static void scrollToEnd(ListView list) {
        // Selecting the last position, footers included, brings the list's end into view; the
        // tests use this to make the next page load.
        list.setSelection(list.getCount() - 1);
        Phone.settle();
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void myLuckyBuyListsRecordsByTabAndPage() throws Exception {
        Map<String, Object> seed = Reseed.seed();
        Reseed.add(Reseed.list(seed, "products"), 1, "{\"productId\":\"1009\",\"productName\":\"Sticker\",\"totalTimes\":1}");
        // Twenty-one orders for the one-time sticker by the same user; with totalTimes 1, each
        // fills a sticker period, giving the 21 sticker records counted below.
        Reseed.add(Reseed.list(seed, "orders"), 21, "{\"user\":\"xxxxx\",\"productId\":\"1009\",\"times\":1,\"ago\":60#}");
        Reseed.restart(seed);
        MyLuckyBuyFragment fragment = open();
        // coins and coupons as the session service counts them (8 coins; 2 coupons + 2 not yet active)
        assertEquals("8", text(R.id.luckybuy_coin_tv));
        assertEquals("4", text(R.id.luckybuy_coupon_tv));

        // 21 stickers won, the lamp and coin periods won, the phone running: pages of 20 and 4, latest first
        scrollToEnd(fragment.listViews.get(0));
        // 24 = 21 sticker periods + the lamp period + the coin period + the running phone period,
        // newest first, arriving as pages of 20 and 4.
        assertEquals(24, fragment.allPartList.size());
        assertEquals("10090021", fragment.allPartList.get(0).getPeriodId());
        assertTrue(Phone.texts(host).contains("期号：10060002"));
        // No footer is left once the short second page has loaded.
        assertEquals(0, fragment.listViews.get(0).getFooterViewsCount());

        fragment.toggleButtons[1].performClick();
        Phone.settle();
        scrollToEnd(fragment.listViews.get(1));
        // 23 on the award tab: the same 24 records without the phone, whose period is still
        // running.
        assertEquals(23, fragment.awardPartList.size());

        // back on the first tab, its arrow opens the filter: running periods only
        fragment.toggleButtons[0].performClick();
        Phone.settle();
        // A second click on the tab that is already checked opens its filter popup instead of
        // switching tabs.
        fragment.toggleButtons[0].performClick();
        fragment.tabPopup.getContentView().findViewById(R.id.running_bt).performClick();
        Phone.settle();
        assertEquals("进行中", fragment.toggleButtons[0].getText().toString());
        assertEquals(1, fragment.allPartList.size());
        assertEquals("Smart phone X 64G", fragment.allPartList.get(0).getProductName());

        host.findViewById(R.id.recharge_rl).performClick();
        assertEquals(HYGPayActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.luckybuy_coupon_panel).performClick();
        assertTrue(Phone.next() instanceof MyCouponActivity);
    }

    @Test
    public void noRecordsInviteToJoinAndAFailedRefreshSaysNetwork() throws Exception {
        Map<String, Object> seed = Reseed.seed();
        // Drops every order by user xxxxx, so the fragment has no records and shows the invitation
        // to join.
        Reseed.list(seed, "orders").removeIf(o -> "xxxxx".equals(((Map<?, ?>) o).get("user")));
        Reseed.restart(seed);
        MyLuckyBuyFragment fragment = open();
        String shown = Phone.texts(host);
        assertTrue(shown.contains("您还没有参与记录"));
        assertTrue(shown.contains("立即参与"));

        Phone.server.stop();
        // With the server stopped, this pull refresh fails; both the toast and the in-list network
        // message are expected.
        fragment.refreshRoot.triggerRefresh();
        Phone.settle();
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(Phone.texts(host).contains("网络异常，下拉刷新重试"));
    }

    @Test
    public void aRowCountingDownToItsDrawIsAskedForAgainWhenTheTimeIsUp() throws Exception {
        Map<String, Object> seed = Reseed.seed();
        // Draws come 600 s after a period fills; after the server advances 597 s, the new period
        // is about 3 s from its draw when the fragment opens.
        seed.put("drawSeconds", 600);
        Reseed.add(Reseed.list(seed, "orders"), 1, "{\"user\":\"xxxxx\",\"productId\":\"1004\",\"times\":20,\"ago\":0}");
        Reseed.restart(seed);
        Phone.server.advance(597);
        open();
        assertTrue(Phone.texts(host).contains("揭晓倒计时："));
        // the row's counter runs on real time; the looper is moved on with it until the row is asked for again
        for (long end = System.currentTimeMillis() + 10000;
             Phone.texts(host).contains("揭晓倒计时：") && System.currentTimeMillis() < end; Thread.sleep(100))
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Reached when the countdown label is gone or when 10 s of wall time have passed; the
        // assertions below tell the two apart.
        Phone.settle();
        String shown = Phone.texts(host);
        assertFalse(shown.contains("揭晓倒计时："));
        assertTrue(shown.contains("期号：10040001"));
        assertTrue(shown.contains("获得者："));
    }
}
