/*
 * Checks that opening the join page from the category list makes the list reload that product's
 * remaining times. The server takes 30 seats after the list has loaded, and the row must show the
 * new figure once the join page is up.
 */
package com.netease.plugin.luckybuy.context;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.activity.ParticipationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ParticipationReceiverTest {

    @Before
    public void setUp() throws Exception {
        Phone.start();
    }

    @After
    public void tearDown() throws Exception {
        Phone.stop();
    }

    /**
     * Depth-first search for the first view with the id that is actually shown. findViewById alone
     * could return a matching view that is hidden.
     */
    private static View firstShown(View view, int id) {
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        return null;
    }

    /** Opening the join page has the plug-in reload that period's remaining times into the list behind. */
    @Test
    public void joinPageReloadsRemainingTimesOfTheList() {
        Activity list = Phone.open("ntescaipiao://hyg_categoryList");
        assertTrue(Phone.texts(list).contains("Smart phone X 64G\n总需\n500\n剩余\n370"));
        Phone.server.participate("u_alice", "1001", 30);

        firstShown(list.getWindow().getDecorView(), R.id.take_part).performClick();
        Activity join = Phone.next();
        assertEquals(ParticipationActivity.class, join.getClass());
        // 370 less Alice's 30 gives 340, read from the list page that stays behind the join page.
        assertTrue(Phone.texts(list), Phone.texts(list).contains("Smart phone X 64G\n总需\n500\n剩余\n340"));
    }
}
