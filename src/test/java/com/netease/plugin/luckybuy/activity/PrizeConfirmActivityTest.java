/*
 * Follows prize pages opened by the hyg_award route. A won product goes through address choice,
 * address confirmation and receipt confirmation. A virtual prize is switched from beans to phone
 * credit. The route is also tried with no id and with a prize that is not the user's. Every step
 * that asks for confirmation goes through confirmDialog, which taps the latest dialog's
 * negativeButton and settles, so the toast and page text reflect the server's reply.
 */
package com.netease.plugin.luckybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrizeConfirmActivityTest {

    @Before
    public void setUp() throws Exception {
        Phone.start();
    }

    @After
    public void tearDown() throws Exception {
        Phone.stop();
    }

    private static void confirmDialog() {
        // In these dialogs the negativeButton is the one that goes ahead, as the asserts after
        // each call show.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        Phone.settle();
    }

    /** A won product: pick an address from the list, confirm it, then (once shipped) confirm receipt. */
    @Test
    public void picksAndConfirmsAddressThenReceipt() {
        Activity prize = Phone.open("ntescaipiao://hyg_award?id=P10060002");
        String shown = Phone.texts(prize);
        assertTrue(shown, shown.contains("Desk lamp\n我参与了5人次\n恭喜您获得奖品，请确认收货地址"));

        prize.findViewById(R.id.prize_choose_address).performClick();
        // The address list is started by intent, so the test builds it from that intent to tap an
        // entry and then tear it down.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<AddressListActivity> list =
                Robolectric.buildActivity(AddressListActivity.class, pick).setup().visible();
        Phone.settle();
        list.get().findViewById(R.id.ll_namephone).performClick();
        // Taking the list through pause, stop and destroy, then settling, lets the chosen address
        // show on the prize page before its text is read.
        list.pause().stop().destroy();
        Phone.settle();
        assertTrue(Phone.texts(prize).contains("Li Lei\n13800000000\n浙江省杭州市西湖区No. 1 Lake Road\n使用此地址"));

        prize.findViewById(R.id.prize_status_use_this).performClick();
        confirmDialog();
        assertEquals("收货地址确认成功", ShadowToast.getTextOfLatestToast());
        shown = Phone.texts(prize);
        // After the address is confirmed, the page shows the waybill number and the receipt button
        // the next step taps.
        assertTrue(shown, shown.contains("已确认收货地址") && shown.contains("运单号:WB10060002"));

        prize.findViewById(R.id.prize_status_confirm_ok).performClick();
        Phone.settle();
        assertEquals("领奖确认成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Phone.texts(prize).contains("已确认收货"));
    }

    /** A virtual prize taken as phone credit instead of the default beans: the card comes back. */
    @Test
    public void exchangesVirtualPrizeForPhoneCredit() {
        Activity prize = Phone.open("ntescaipiao://hyg_award?id=P10080001");
        assertTrue(Phone.texts(prize).contains("领取10欢乐豆"));
        prize.findViewById(R.id.prize_status_select_card).performClick();
        prize.findViewById(R.id.select_usage_ok).performClick();
        confirmDialog();
        assertTrue(Phone.texts(prize).contains("您选择了充话费"));
        ListView cards = (ListView) prize.findViewById(R.id.listview_confirm_container);
        // Position getHeaderViewsCount() is the first row after the headers, so the check reads
        // the first card and not a header.
        View card = cards.getAdapter().getView(cards.getHeaderViewsCount(), null, cards);
        assertEquals("KP10080001", ((TextView) card.findViewById(R.id.card_info)).getText().toString());
    }

    /** A link without id opens nothing; a prize that is not the user's gets the server's message. */
    @Test
    public void missingOrUnknownPrize() {
        // Without an id no page opens, so open yields null.
        assertNull(Phone.open("ntescaipiao://hyg_award"));
        Phone.open("ntescaipiao://hyg_award?id=P10010001");
        assertEquals("No such prize", ShadowToast.getTextOfLatestToast());
    }
}
