package com.netease.plugin.luckybuy.pay;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.webcontainer.jsbridge.LDJSParams;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import phone.Phone;
import phone.Reseed;
import plugin.luckybuy.EuroPayPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HYGPayActivityTest {

    @Before
    public void up() throws Exception {
        Phone.start();
    }

    @After
    public void down() throws Exception {
        Phone.stop();
    }

    /** The route's pay page, shown 100 ms after its views are built. */
    static HYGPayActivity payPage(String route) {
        HYGPayActivity pay = (HYGPayActivity) Phone.open(route);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return pay;
    }

    /** A pay link buys in the product's open period (the charger's second has 5 times less); the follow-order page says joined. */
    @Test
    public void payLinkBuysTheOpenPeriod() {
        HYGPayActivity pay = payPage("ntescaipiao://hyg_pay?totalAmount=5&productId=1002&periodId=10020001&productName=Charger");
        assertTrue(Phone.texts(pay).contains("总计\n5欢乐豆\n红包\n-5元"));
        pay.findViewById(R.id.pay).performClick();
        Phone.settle();
        assertEquals("参与成功", ShadowToast.getTextOfLatestToast());

        String detail = Phone.texts(Phone.open("ntescaipiao://hyg_commodity?id=1002"));
        assertTrue(detail, detail.contains("期号：10020002") && detail.contains("剩余\n15\n您参与了：\n5\n"));

        Activity follow = followOrder(pay.orderId);
        assertTrue(Phone.texts(follow), Phone.texts(follow).contains(pay.getString(R.string.pa_auto_join_success)));
    }

    /** An order no coupon fits (the user holds only "50 off 500"): none is chosen, coins pay it all. */
    @Test
    public void orderNoCouponFits() throws Exception {
        Map<String, Object> seed = Reseed.seed();
        List<Object> coupons = Reseed.list(Reseed.list(seed, "users").get(0), "coupons");
        coupons.retainAll(Collections.singleton(coupons.get(2)));
        Reseed.restart(seed);
        HYGPayActivity pay = payPage("ntescaipiao://hyg_pay?productId=1007&totalAmount=2");
        assertTrue(Phone.texts(pay), Phone.texts(pay).contains("红包\n无可用\n欢乐豆\n (余额:500)\n-2欢乐豆\n"));
        pay.findViewById(R.id.pay).performClick();
        Phone.settle();
        assertEquals("参与成功", ShadowToast.getTextOfLatestToast());

        String detail = Phone.texts(Phone.open("ntescaipiao://hyg_commodity?id=1007"));
        assertTrue(detail, detail.contains("剩余\n58\n您参与了：\n2\n"));
        assertTrue(Phone.texts(payPage("ntescaipiao://hyg_pay?productId=1007&totalAmount=1")).contains("(余额:498)"));
    }

    /**
     * A link for nothing: the code's message; no agreement ticked: the code's message; more times than are left: the
     * server's message, and the page closes.
     */
    @Test
    public void payRules() {
        assertTrue(Phone.open("ntescaipiao://hyg_pay?totalAmount=0&productId=1002").isFinishing());
        assertTrue(ShadowToast.showedToast("支付金额不能为空"));

        HYGPayActivity pay = payPage("ntescaipiao://hyg_pay?totalAmount=25&productId=1002&periodId=1");
        pay.findViewById(R.id.protocol_btn).performClick();
        pay.findViewById(R.id.pay).performClick();
        assertEquals(pay.getString(R.string.agree_protocol_before_pay), ShadowToast.getTextOfLatestToast());

        pay.findViewById(R.id.protocol_btn).performClick();
        pay.findViewById(R.id.pay).performClick();
        Phone.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Only 20 times are left in this period", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.negativeButton).performClick();
        assertTrue(pay.isFinishing());
    }

    /** Recharge: the server's amounts with the route's default picked, a typed amount ordered, the third party leaves it unpaid. */
    @Test
    public void recharge() {
        HYGPayActivity pay = payPage("ntescaipiao://hyg_recharge?type=1&defaultAmount=50");
        assertTrue(Phone.texts(pay), Phone.texts(pay).contains("10\n20\n50\n100\n200\n"));
        assertTrue(((ToggleButton) pay.findViewById(R.id.amount_tb_3)).isChecked());
        assertTrue(Phone.texts(pay), Phone.texts(pay).contains("还需支付\n50元"));

        EditText amount = (EditText) pay.findViewById(R.id.amount_edit);
        amount.performClick();
        assertFalse(((ToggleButton) pay.findViewById(R.id.amount_tb_3)).isChecked());
        pay.findViewById(R.id.pay).performClick();
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());

        amount.setText("30");
        assertTrue(Phone.texts(pay).contains("还需支付\n30元"));
        pay.findViewById(R.id.pay).performClick();
        Phone.settle();
        assertEquals(pay.getString(R.string.pay_uncomplete), ShadowToast.getTextOfLatestToast());
        assertTrue(pay.orderId.startsWith("D"));
        assertFalse(pay.isFinishing());
    }

    /** The euro bet the web page asks for is ordered; paid by a third party only, it stays unpaid and its follow-order fails. */
    @Test
    public void euroOrder() throws Exception {
        JSONObject bet = new JSONObject().put("matchCode", "M1").put("betOption", "3").put("payAmount", "8").put("orderType", "2");
        assertTrue(new EuroPayPlugin().execute("euroPay", new LDJSParams(bet), null));
        Activity pay = Phone.next();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(Phone.texts(pay).contains("还需支付\n8元"));
        pay.findViewById(R.id.pay).performClick();
        Phone.settle();
        assertEquals(pay.getString(R.string.pay_uncomplete), ShadowToast.getTextOfLatestToast());
        Activity follow = followOrder(((HYGPayActivity) pay).orderId);
        assertTrue(follow.findViewById(R.id.participation_failed_view).isShown());
    }

    /** The follow-order page the host opens after a pay, while it searches: cancelling asks the server how the order stands. */
    static Activity followOrder(String payOrderId) {
        Activity follow = Phone.open("ntescaipiao://hyg_autoparti?coutDownNum=30&partiStatus=1&productId=1002&payOrderId=" + payOrderId);
        assertTrue(Phone.texts(follow).contains(follow.getString(R.string.pa_auto_join_searching)));
        follow.findViewById(R.id.participation_auto_cancel).performClick();
        Phone.settle();
        return follow;
    }
}
