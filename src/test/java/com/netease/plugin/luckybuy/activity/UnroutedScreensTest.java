/*
 * Starts screens straight from intents rather than routes and checks each one's text or views. The
 * screens are the newer product detail, settings with its address and recharge-record entries, the
 * lucky-buy guide animation, and the shortcut pay page. The start helper sets the intent's class,
 * takes the activity through setup and visible, then settles so loaded data is on screen before
 * the asserts.
 */
package com.netease.plugin.luckybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.pay.HYGPayActivity;
import com.netease.plugin.luckybuy.pay.ShortcutPayActivity;
import com.netease.plugin.webcontainer.service.WebViewEventListener;
import com.netease.plugin.webcontainer.service.WebViewService;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Screens no route opens: started by their intent, each shows its content. */
@RunWith(RobolectricTestRunner.class)
public class UnroutedScreensTest {

    @Before
    public void setUp() throws Exception {
        Phone.start();
    }

    @After
    public void tearDown() throws Exception {
        Phone.stop();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass replaces any component on the intent, so callers pass a bare Intent that
        // carries only extras.
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type))
                .setup().visible().get();
        Phone.settle();
        return activity;
    }

    @Test
    public void productDetailNewShowsThePeriodAndMyNumbers() {
        Activity detail = start(ProductDetailNewActivity.class,
                new Intent().putExtra("productId", "1001").putExtra("periodId", "10010001"));
        String text = Phone.texts(detail);
        assertTrue(text, text.contains("期号：10010001\nSmart phone X 64G"));
        // Remaining 370 is the total 500 less the 130 seats already taken in the seeded period.
        assertTrue(text, text.contains("总需\n500\n剩余\n370"));
        assertTrue(text, text.contains("您参与了：\n10\n人次"));
    }

    /** My addresses; the recharge records hand the page to the host's web container, whose title bar then offers 充值. */
    @Test
    public void settingOpensMyAddressesAndRechargeRecords() {
        Activity setting = start(SettingActivity.class, new Intent());
        assertTrue(Phone.texts(setting).contains("我的收货地址"));
        setting.findViewById(R.id.my_address).performClick();
        assertTrue(Phone.texts(Phone.next()).contains("Li Lei"));

        // The one-slot array lets the lambda store the listener, since a lambda cannot assign to a
        // local variable.
        final WebViewEventListener[] listener = new WebViewEventListener[1];
        // Registering a WebViewService in the system bundle context before the click lets the test
        // catch the listener the recharge records pass to it.
        FrameworkFactory.getInstance().getFramework().getSystemBundleContext().registerService(
                WebViewService.class.getName(), (WebViewService) l -> listener[0] = l, null);
        setting.findViewById(R.id.recharge_record).performClick();
        Button right = new Button(setting);
        // Calling onActivityCreate with a title and a right button makes the listener label that
        // button and wire it to the pay screen, as the next asserts check.
        listener[0].onActivityCreate(new TextView(setting), right, null);
        assertEquals("充值", right.getText().toString());
        right.performClick();
        assertTrue(Phone.next() instanceof HYGPayActivity);
    }

    @Test
    public void whatIsLuckyBuyPlaysItsGuide() {
        Activity guide = start(WhatIsLuckyBuyActivity.class, new Intent());
        // The replay button starts invisible and only appears once the guide has played through.
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.replay).getVisibility());
        guide.findViewById(R.id.guide_pay_1_yuan).performClick();
        // Ten seconds of main-looper time runs all of the guide's delayed steps, after which the
        // final picture and the replay button show.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_you_win).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.replay).getVisibility());
    }

    @Test
    public void shortcutPayShowsTheOrder() {
        Activity pay = start(ShortcutPayActivity.class, new Intent().putExtra("orderId", "9")
                .putExtra("order_amount", 10f).putExtra("order_name", "Recharge 10"));
        String text = Phone.texts(pay);
        // The float amount 10f is shown with two decimals, as 10.00.
        assertTrue(text, text.contains("Recharge 10\n订单金额：10.00元"));
    }
}
