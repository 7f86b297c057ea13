/*
 * Drives the PK detail page under Robolectric. Each test opens product 2001 by its ntescaipiao
 * route, acts on views by id, and checks the page's text, toasts and the activities it starts. The
 * helper open asserts the page title before handing the page back. The helper pull triggers the
 * list's refresh and then settles, so later asserts see the reloaded counts. Phone.start runs
 * before every test and Phone.stop after it.
 */
package com.netease.plugin.luckybuy.activity;

import android.app.Activity;
import android.widget.EditText;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.pay.HYGPayActivity;
import com.netease.plugin.luckybuy.ui.widget.RefreshableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PkDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        Phone.start();
    }

    @After
    public void tearDown() throws Exception {
        Phone.stop();
    }

    private static PkDetailActivity open() {
        // The cast expects the route to resolve to a PkDetailActivity; any other activity fails
        // here with a ClassCastException before any assert runs.
        PkDetailActivity detail = (PkDetailActivity) Phone.open("ntescaipiao://hyg_pkDetail?productId=2001");
        assertTrue(Phone.texts(detail).contains("PK: Headphones"));
        return detail;
    }

    private static void pull(Activity detail) {
        ((RefreshableListView) detail.findViewById(R.id.pk_refresh_view)).triggerRefresh();
        // Without settling, asserts made after a pull would still read the counts from before the
        // refresh.
        Phone.settle();
    }

    /** Seeded period: red 3 seats (Alice), blue 2 (Bob). Three more blue seats pair all of red and leave 2 waiting. */
    @Test
    public void betOnBlueChangesTheCounts() {
        PkDetailActivity detail = open();
        // Before joining, red 3 against blue 2 pairs 2 seats and leaves 1 waiting.
        assertTrue(Phone.texts(detail).contains("配对成功：2  等待配对：1"));
        assertFalse(Phone.texts(detail).contains("我的参与(3)"));

        detail.findViewById(R.id.pk_choose_blue).performClick();
        ((EditText) detail.choosePanels[0].findViewById(R.id.participation_times)).setText("3");
        // The summary follows the typed count with no further action: 1 bean a seat times 3 seats
        // gives 3.
        assertEquals("共1×3=3欢乐豆", detail.summaryTexts[0].getText().toString());
        detail.choosePanels[0].findViewById(R.id.pk_join_now).performClick();
        // Joining hands over to the pay screen, and paying finishes that screen, but the detail
        // page keeps its old counts until it is pulled.
        Activity pay = Phone.next();
        assertTrue(pay instanceof HYGPayActivity);
        pay.findViewById(R.id.pay).performClick();
        Phone.settle();
        assertTrue(pay.isFinishing());

        pull(detail);
        String shown = Phone.texts(detail);
        // After the payment, blue has 2+3=5 seats against red's 3, so 3 pairs and 2 wait.
        assertTrue(shown, shown.contains("配对成功：3  等待配对：2"));
        assertTrue(shown, shown.contains("我的参与(3)"));
    }

    @Test
    public void countOverTheMaximumAndAnEndedPeriod() {
        PkDetailActivity detail = open();
        EditText times = (EditText) detail.choosePanels[0].findViewById(R.id.participation_times);
        times.setText("30");
        // Typing 30 exceeds the cap, so the page toasts and resets the field to 20, and the
        // summary becomes 1×20=20.
        assertEquals("最大输入20", ShadowToast.getTextOfLatestToast());
        assertEquals("20", times.getText().toString());
        assertEquals("共1×20=20欢乐豆", detail.summaryTexts[0].getText().toString());

        assertTrue(Phone.texts(detail).contains("距0001期截止"));
        assertTrue(Phone.texts(detail).contains("暂无开奖记录"));
        // Advancing the server by 600 ends period 0001. The next pull then toasts the switch and
        // shows 0002, which has a draw record.
        Phone.server.advance(600);
        pull(detail);
        assertEquals("0001期已结束，已为您切换到最新一期", ShadowToast.getTextOfLatestToast());
        String shown = Phone.texts(detail);
        assertTrue(shown, shown.contains("距0002期截止"));
        assertFalse(shown, shown.contains("暂无开奖记录"));
    }
}
