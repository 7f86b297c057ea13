/*
 * Checks the PK rules screen reached from the detail page's question button. For product 2002 it
 * must show the seats a period needs and the number ranges of both sides, and it must close on its
 * OK button. The detail page's countdown must also stand still while the rules are in front. The
 * countdown test compares two snapshots of the detail text taken a little over a second apart.
 */
package com.netease.plugin.luckybuy.activity;

import android.app.Activity;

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

import java.time.Duration;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /** The detail page after a second more: its countdown, drawn again if it runs. */
    private static String aSecondLater(Activity detail) throws InterruptedException {
        // Sleeping over a second of real time lets a running countdown tick. The 50 ms idle then
        // runs the main-looper work queued to redraw it.
        Thread.sleep(1100);
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        return Phone.texts(detail);
    }

    /** The PK countdown stands still while the rules are in front and runs again once they close. */
    @Test
    public void theCountdownWaitsWhileTheRulesShow() throws Exception {
        Activity detail = Phone.open("ntescaipiao://hyg_pkDetail?productId=2001");
        detail.findViewById(R.id.pk_participate_question).performClick();
        // The help page is built by hand from the intent the click started, so the test holds its
        // controller and can pause it later.
        ActivityController<PkPlayHelpActivity> help = Robolectric.buildActivity(PkPlayHelpActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Phone.settle();
        String shown = Phone.texts(detail);
        // Unchanged text a second later shows the countdown did not advance while the help page
        // was resumed.
        assertEquals(shown, aSecondLater(detail));

        help.pause();
        Phone.settle();
        // Once the help page is paused, the text must differ, which means the countdown has run
        // again.
        assertNotEquals(shown, aSecondLater(detail));
    }
}
