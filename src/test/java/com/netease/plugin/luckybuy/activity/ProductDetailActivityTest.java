package com.netease.plugin.luckybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.plugin.luckybuy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import phone.Phone;
import phone.Reseed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    @Before
    public void up() throws Exception {
        Phone.start();
    }

    @After
    public void down() throws Exception {
        Phone.stop();
    }

    /**
     * The open period of the seed: 500 times, Bob took 120, I took 10 and Cara 25 times 1: more than a page of
     * records, so "load more" shows and opens all records, whose quick join (asked for by the route) pays for this period.
     */
    @Test
    public void showsThePeriodAndOpensAllRecords() throws Exception {
        Map<String, Object> seed = Reseed.seed();
        Reseed.add(Reseed.list(seed, "orders"), 25, "{\"user\":\"u_cara\",\"productId\":\"1001\",\"times\":1,\"ago\":#}");
        Reseed.restart(seed);
        Activity detail = Phone.open("ntescaipiao://hyg_commodity?id=1001&showfastparticipant=1");
        String shown = Phone.texts(detail);
        assertTrue(shown, shown.contains("期号：10010001\nSmart phone X 64G"));
        assertTrue(shown, shown.contains("剩余\n345\n您参与了：\n10\n"));

        assertEquals(View.VISIBLE, detail.findViewById(R.id.load_more).getVisibility());
        detail.findViewById(R.id.load_more).performClick();
        Activity records = Phone.next();
        assertEquals(ParticipateRecordsActivity.class, records.getClass());
        shown = Phone.texts(records);
        assertTrue(shown, shown.contains("共27条参与记录"));
        assertTrue(shown, shown.contains("Cara\nShenzhen IP10.3.4.5\n参与了\n1\n"));

        records.findViewById(R.id.product_detail_goto).performClick();
        Phone.settle();
        Activity pay = Phone.next();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(Phone.texts(pay).contains("总计\n1欢乐豆"));
        pay.findViewById(R.id.pay).performClick();
        Phone.settle();
        assertEquals("参与成功", ShadowToast.getTextOfLatestToast());
    }

    /** A drawn period shows its winner; "join now" goes to the product's open period and its times. */
    @Test
    public void endedPeriodLeadsToTheLatest() {
        Activity detail = Phone.open("ntescaipiao://hyg_commodity?id=1006&period=10060001");
        String shown = Phone.texts(detail);
        assertTrue(shown, shown.contains("已揭晓\n期号：10060001"));
        assertTrue(shown, shown.contains("本期参与：") && shown.contains("幸运号码："));
        assertTrue(shown, shown.contains("新一期正在火热进行中"));

        detail.findViewById(R.id.product_detail_goto).performClick();
        Activity latest = Phone.next();
        assertTrue(Phone.texts(latest), Phone.texts(latest).contains("进行中\n期号：10060003"));
        Activity choose = Phone.next();
        assertEquals(ParticipationActivity.class, choose.getClass());
        assertEquals("10060003", ParticipationActivity.getPeriodId());
    }

    /** A route asking to join with given times opens the participation page at those times. */
    @Test
    public void autoJoinTakesTheRoutesTimes() {
        Phone.open("ntescaipiao://hyg_commodity?id=1001&extraAction=participant&defaultTimes=3");
        Activity choose = Phone.next();
        assertEquals(ParticipationActivity.class, choose.getClass());
        assertTrue(Phone.texts(choose), Phone.texts(choose).contains("共3欢乐豆"));
    }

    /** Opened without a product, the page closes and is destroyed cleanly. */
    @Test
    public void withoutAProductThePageCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        ActivityController<ProductDetailActivity> page = Robolectric.buildActivity(ProductDetailActivity.class, intent).create();
        assertTrue(page.get().isFinishing());
        page.destroy();
    }
}
