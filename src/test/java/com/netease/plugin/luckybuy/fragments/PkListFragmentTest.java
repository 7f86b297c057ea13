/*
 * Checks the PK list both as a routed page and as the fragment the fragment service returns for
 * flag 2. The rows helper counts only the wrapped adapter's items, leaving out the header and
 * footer views around them. The first test seeds 21 extra PK products, 25 in all, and expects
 * pages of 20 and 5, then a row click that opens the detail with its product id. The second reads
 * a row's remaining time, moves the server to three seconds before that end and refreshes. It then
 * waits on real time until the row shows its next period.
 */
package com.netease.plugin.luckybuy.fragments;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.activity.PkDetailActivity;
import com.netease.plugin.luckybuy.service.LuckyBuyFragmentService;
import com.netease.plugin.luckybuy.ui.widget.RefreshableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import phone.Phone;
import phone.Reseed;
import plugin.luckybuy.ServiceLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PkListFragmentTest {

    @Before
    public void setUp() throws Exception {
        Phone.start();
    }

    @After
    public void tearDown() throws Exception {
        Phone.stop();
    }

    private static int rows(ListView list) {
        // The cast holds because a ListView with header or footer views wraps its adapter in
        // HeaderViewListAdapter; getCount on the wrapper would count those views too.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** 25 PK products: the route shows page 1 (20) with the seeded counts, a scroll to the end adds page 2. */
    @Test
    public void routeShowsPagesAndOpensDetail() throws Exception {
        Map<String, Object> seed = Reseed.seed();
        // Twenty-one more products on top of the seeded four make the 25 the test pages through.
        Reseed.add(Reseed.list(seed, "pk"), 21, "{\"productId\":\"30#\",\"productName\":\"PK extra #\",\"periodSeconds\":900,"
                + "\"needParticipants\":2,\"minParticipants\":1,\"maxParticipants\":5,\"startSlogan\":\"Go #\"}");
        Reseed.restart(seed);
        Activity page = Phone.open("ntescaipiao://hyg_pkList");
        String shown = Phone.texts(page);
        assertTrue(shown, shown.contains("PK: Headphones\n距结束\n"));
        assertTrue(shown, shown.contains("已有5人参与") && shown.contains("已有1人参与"));
        ListView list = ((RefreshableListView) page.findViewById(R.id.rfl_pklist)).getListView();
        assertEquals(20, rows(list));
        // At most three scroll-and-settle rounds, stopping once all 25 rows are loaded, so a slow
        // second page gets retries without an endless loop.
        for (int i = 0; i < 3 && rows(list) < 25; i++) {
            list.setSelection(list.getCount() - 1);
            Phone.settle();
        }
        assertEquals(25, rows(list));

        page.findViewById(R.id.rl_pk_list_item).performClick();
        Activity detail = Phone.next();
        assertTrue(detail instanceof PkDetailActivity);
        // findViewById returns the first matching view, which belongs to the first row, product
        // 2001.
        assertEquals("2001", detail.getIntent().getStringExtra("productId"));
    }

    /** The host's fragment (flag 2): when a row's countdown ends, that row is reloaded with the next period. */
    @Test
    public void countdownEndReloadsTheRow() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        PkListFragment fragment = (PkListFragment) ServiceLocator.getService(LuckyBuyFragmentService.class).getFragment(host, 2);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Phone.settle();
        ListView list = ((RefreshableListView) host.findViewById(R.id.rfl_pklist)).getListView();
        // Idling 20 ms lets each row's counter write its first text before it is read.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        // The counter text is read as mm:ss. For example, "04:58" gives 4*60 + 58 - 3 = 295
        // seconds for the server to advance.
        String left = ((TextView) list.getChildAt(2).findViewById(R.id.tv_counter)).getText().toString();
        // Power bank (5-minute periods, 1 seat taken): move the server on to 3 s before its end, then pull.
        Phone.server.advance(Integer.parseInt(left.substring(0, 2)) * 60 + Integer.parseInt(left.substring(3)) - 3);
        ((RefreshableListView) host.findViewById(R.id.rfl_pklist)).triggerRefresh();
        Phone.settle();
        // Right after the refresh the power bank row still shows its one participant, since its
        // period has not ended yet.
        assertTrue(Phone.texts(host).contains("已有1人参与"));
        // Polls for up to 8 s of wall time, idling the looper 100 ms per round, until the next
        // period's product name appears.
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end
                && !Phone.texts(host).contains("Five-minute duel"); ) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        String shown = Phone.texts(host);
        assertTrue(shown, shown.contains("Five-minute duel"));
        assertFalse(shown, shown.contains("已有1人参与"));
    }
}
