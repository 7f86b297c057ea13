package com.netease.plugin.luckybuy.activity;

import android.app.Activity;

import com.netease.plugin.luckybuy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PkPlayHelpActivityTest {

    @Before
    public void setUp() throws Exception {
        Phone.start();
    }

    @After
    public void tearDown() throws Exception {
        Phone.stop();
    }

    /** PK 2002 needs 4 seats a period: red holds numbers 10000001-10000002, blue 10000003-10000004. */
    @Test
    public void rulesFromTheDetailPage() {
        Activity detail = Phone.open("ntescaipiao://hyg_pkDetail?productId=2002");
        detail.findViewById(R.id.pk_participate_question).performClick();
        Activity help = Phone.next();
        assertTrue(help instanceof PkPlayHelpActivity);
        String shown = Phone.texts(help);
        assertTrue(shown, shown.contains("每期需4人次参与"));
        assertTrue(shown, shown.contains("10000001～10000002"));
        assertTrue(shown, shown.contains("10000003～10000004"));
        help.findViewById(R.id.pk_play_help_ok).performClick();
        assertTrue(help.isFinishing());
    }
}
