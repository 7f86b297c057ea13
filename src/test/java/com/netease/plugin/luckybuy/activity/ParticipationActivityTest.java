/*
 * Tests buying times of a period from a product detail. chooseTen picks 10 times and reaches the
 * pay page, and payPage waits for that page and returns it; AutoParticipatedActivityTest calls
 * chooseTen as well. Each test opens a detail by product id, checks the pay page's totals and
 * pays. It then reads the period's remaining and joined counts back from a detail page.
 */
package com.netease.plugin.luckybuy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.pay.HYGPayActivity;
import com.netease.plugin.luckybuy.ui.widget.ParticipationView;
import com.netease.plugin.luckybuy.ui.widget.RefreshableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ParticipationActivityTest {

    @Before
    public void up() throws Exception {
        Phone.start();
    }

    @After
    public void down() throws Exception {
        Phone.stop();
    }

    /** The pay page shows itself 100 ms after its views are built. */
    static Activity payPage() {
        Activity pay = Phone.next();
        // 200 ms of main-looper time runs past that delay, so the page is showing when it is
        // returned.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(HYGPayActivity.class, pay.getClass());
        return pay;
    }

    /** Join from the detail, pick 10 times: the pay page for them. */
    static Activity chooseTen(Activity detail) {
        detail.findViewById(R.id.product_detail_join).performClick();
        Activity choose = Phone.next();
        // The second preset choice is 10 times, as the total text confirms.
        choose.findViewById(R.id.select_item2).performClick();
        assertTrue(Phone.texts(choose).contains("共10欢乐豆"));
        choose.findViewById(R.id.ok).performClick();
        Phone.settle();
        return payPage();
    }

    /** Join from the detail, pick 10 times, pay with the red envelope: the period has 10 times less, and they are mine. */
    @Test
    public void buyFromTheDetail() {
        Activity detail = Phone.open("ntescaipiao://hyg_commodity?id=1001");
        Activity pay = chooseTen(detail);
        String shown = Phone.texts(pay);
        // 10 times at one coin each cost 10, and the red envelope takes 10 off, which leaves 0 to
        // pay.
        assertTrue(shown, shown.contains("总计\n10欢乐豆\n红包\n-10元"));
        assertTrue(shown, shown.contains("还需支付\n0元"));
        pay.findViewById(R.id.pay).performClick();
        Phone.settle();
        assertEquals("参与成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());

        ((RefreshableListView) detail.findViewById(R.id.product_detail_panel)).triggerRefresh();
        Phone.settle();
        shown = Phone.texts(detail);
        // Product 1001 had 370 left and 10 already joined by this user; after 10 more it has 360
        // left and 20 joined.
        assertTrue(shown, shown.contains("剩余\n360\n您参与了：\n20\n"));
    }

    /** Typing more than is left gives the view's message; a period filled meanwhile offers the latest one. */
    @Test
    public void timesAreCheckedAgainstThePeriod() {
        Activity detail = Phone.open("ntescaipiao://hyg_commodity?id=1004");
        detail.findViewById(R.id.product_detail_join).performClick();
        Activity choose = Phone.next();
        ParticipationView times = (ParticipationView) choose.findViewById(R.id.participation_view);
        // Product 1004's period has 20 left, so 50 is cut to 20.
        times.getInputView().setText("50");
        assertEquals("最大输入20", ShadowToast.getTextOfLatestToast());
        assertEquals(20, times.getValue());

        // Another user takes those 20, so when OK is pressed the period is full and the dialog
        // offering the latest period appears.
        Phone.server.participate("u_alice", "1004", 20);
        choose.findViewById(R.id.ok).performClick();
        Phone.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(choose.getString(R.string.product_expired_jump_2_latest),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // The negative button takes the latest period, and the same 20 times go to the pay page
        // for it.
        dialog.findViewById(R.id.negativeButton).performClick();
        Activity pay = payPage();
        assertTrue(Phone.texts(pay).contains("总计\n20欢乐豆"));
        pay.findViewById(R.id.pay).performClick();
        Phone.settle();
        assertEquals("参与成功", ShadowToast.getTextOfLatestToast());
        String latest = Phone.texts(Phone.open("ntescaipiao://hyg_commodity?id=1004"));
        // The new period is 10040002; it shows 10 left after this user's 20.
        assertTrue(latest, latest.contains("期号：10040002") && latest.contains("剩余\n10\n您参与了：\n20\n"));
    }
}
