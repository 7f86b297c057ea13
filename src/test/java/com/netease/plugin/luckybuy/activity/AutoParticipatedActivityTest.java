package com.netease.plugin.luckybuy.activity;

import android.app.Activity;

import com.netease.plugin.luckybuy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import phone.Phone;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AutoParticipatedActivityTest {

    @Before
    public void up() throws Exception {
        Phone.start();
    }

    @After
    public void down() throws Exception {
        Phone.stop();
    }

    /**
     * The rice cooker is a speed product (5 s) with 5 times left: 10 bought from the detail go past the pay page to
     * the auto-participation page; someone takes the last 5 meanwhile, so when the countdown ends the order joins the next period.
     */
    @Test
    public void aSpeedOrderThePeriodHasNoRoomForJoinsTheNextOne() {
        Activity pay = ParticipationActivityTest.chooseTen(Phone.open("ntescaipiao://hyg_commodity?id=1005"));
        pay.findViewById(R.id.pay).performClick();
        Phone.settle();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        Activity auto = Phone.next();
        assertTrue(String.valueOf(auto), auto instanceof AutoParticipatedActivity);
        assertTrue(Phone.texts(auto).contains(auto.getString(R.string.pa_auto_join_searching)));
        Phone.server.participate("u_alice", "1005", 5);
        // the loading view's countdown end (Robolectric plays its endless spin only twice, at once)
        ((AutoParticipatedActivity) auto).onComplete();
        Phone.settle();
        assertTrue(Phone.texts(auto), Phone.texts(auto).contains(auto.getString(R.string.pa_auto_join_success)));

        String latest = Phone.texts(Phone.open("ntescaipiao://hyg_commodity?id=1005"));
        assertTrue(latest, latest.contains("期号：10050002") && latest.contains("剩余\n90\n您参与了：\n10\n"));
    }
}
