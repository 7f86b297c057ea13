/*
 * Drives the latest-published page through its route against the test server and checks what its
 * list rows show. The rows helper turns each visible row into one line, either the period and
 * "counting" or the period, winner and lucky number, so the whole list can be checked by prefix.
 * The first test fills a period so that its draw falls a few seconds later. It waits on real time
 * past the draw, then expects that row to show the result and a click on it to start the detail
 * page. The second test stops the server first and expects the load-error toast and the
 * network-error view.
 */
package com.netease.plugin.luckybuy.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.activity.LatestPublishedActivity;
import com.netease.plugin.luckybuy.ui.widget.RefreshableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LatestPublishedFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Paired with Phone.stop in tearDown, so each test gets its own freshly started
        // environment.
        Phone.start();
    }

    @After
    public void tearDown() throws Exception {
        Phone.stop();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Each row laid out: "period winner luckyNumber", or "period counting" while its countdown runs. */
    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Skips any child without a period view, so such a child adds no line and text is
            // never called with a missing id.
            if (row.findViewById(R.id.product_period) == null) continue;
            out.append(text(row, R.id.product_period)).append(" ");
            // A shown countdown view takes precedence, so a row still counting reads "counting"
            // whatever its winner views hold.
            out.append(row.findViewById(R.id.deadline_content).isShown() ? "counting"
                    : text(row, R.id.tv_winner) + " " + text(row, R.id.lucky_number)).append("\n");
        }
        return out.toString();
    }

    @Test
    public void drawnPeriodsShowWinnersAndACountdownTurnsIntoItsResult() throws Exception {
        Phone.launch();
        // Alice buys the last 5 times of the desk lamp's third period: it is drawn 4 s later
        Phone.server.setDrawSeconds(4);
        Phone.server.participate("u_alice", "1006", 5);
        // Taken right after participating, with the same 4 s as setDrawSeconds. If 1.5 s pass
        // before the sleep below, it sleeps 2.5 s plus 100 ms.
        long drawn = System.currentTimeMillis() + 4000;
        Activity page = Phone.open("ntescaipiao://hyg_latestPublish");
        assertTrue(page instanceof LatestPublishedActivity);
        ListView list = ((RefreshableListView) page.findViewById(R.id.rfl_latest_published_list)).getListView();
        list.setSelection(0);
        Phone.settle();
        // newest first: the filled period counts down, the one before shows its winner
        String rows = rows(list);
        assertTrue(rows, rows.startsWith("期号：10060003 counting\n期号：10020001 "));

        // when the countdown ends the row asks for the draw and shows it: Alice held every number
        Thread.sleep(Math.max(0, drawn - System.currentTimeMillis()) + 100);
        // Real time alone does not run work posted to the paused main looper; idling it for 1 s
        // lets the row's countdown callbacks fire.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        Phone.settle();
        rows = rows(list);
        assertTrue(rows, rows.startsWith("期号：10060003 Alice 1000000"));

        list.getChildAt(0).findViewById(R.id.latest_published_list_item).performClick();
        // Takes the next start recorded by the application, expected to be the detail page opened
        // by the row click.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("1006", detail.getStringExtra("productId"));
        assertEquals("10060003", detail.getStringExtra("periodId"));
    }

    @Test
    public void anUnreachableServerSaysTheListFailedToLoad() throws Exception {
        Phone.launch();
        Phone.server.stop();
        Activity page = Phone.open("ntescaipiao://hyg_latestPublish");
        assertEquals(page.getString(R.string.net_loading_error), ShadowToast.getTextOfLatestToast());
        assertTrue(((RefreshableListView) page.findViewById(R.id.rfl_latest_published_list)).getNetErrorView().isShown());
    }
}
