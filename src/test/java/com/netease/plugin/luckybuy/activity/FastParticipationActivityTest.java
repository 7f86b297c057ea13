/*
 * Tests the fast participation screen that a new user reaches from a category list: choosing times
 * and going to pay, and the dialog shown when the period fills before OK is pressed.
 * openFastScreen writes two preferences, launches the plugin, opens the category VIRTUAL and
 * clicks the first row's join button. It returns the activity that this click started. The texts
 * helper walks any view tree; here it reads a dialog's decor view.
 */
package com.netease.plugin.luckybuy.activity;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.pay.HYGPayActivity;
import com.netease.plugin.luckybuy.ui.widget.RefreshableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FastParticipationActivityTest {

    /**
     * This is the category id placed in the category list route; the first row of that category is
     * the product both tests join.
     */
    static final String VIRTUAL = "2016012712CA89550122";

    @Before
    public void setUp() throws Exception {
        Phone.start();
    }

    @After
    public void tearDown() throws Exception {
        Phone.stop();
    }

    /** The host marks a new user and its online config turns the fast style on; the first virtual good's join opens the fast screen. */
    private static Activity openFastScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // Both preferences are committed synchronously before Phone.launch and before the category
        // page opens, so they are already stored when those pages start.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("NEW_USER_FOR_YYG", "1").commit();
        app.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit()
                .putString("hyg_hall_and_category_firstPartStyle", "1").commit();
        Phone.launch();
        Activity category = Phone.open("ntescaipiao://hyg_categoryList?categoryId=" + VIRTUAL);
        // The RefreshableListView wraps the ListView whose rows are read; child 0 is the first row
        // shown.
        ListView goods = ((RefreshableListView) category.findViewById(R.id.product_list)).getListView();
        assertEquals("Phone credit 50", ((TextView) goods.getChildAt(0).findViewById(R.id.name)).getText().toString());
        goods.getChildAt(0).findViewById(R.id.take_part).performClick();
        Activity fast = Phone.next();
        assertTrue(String.valueOf(fast), fast instanceof FastParticipationActivity);
        return fast;
    }

    @Test
    public void aNewUserChoosesTimesOfAOneCoinProductAndGoesToPay() throws Exception {
        Activity fast = openFastScreen();
        assertTrue(Phone.texts(fast).contains("1欢乐豆 共1元"));

        // more than the period has left is cut to what is left, with the view's message
        EditText times = (EditText) fast.findViewById(R.id.participation_times);
        // The period has 60 times left, so typing 100 is capped: the view toasts the maximum and
        // rewrites the field to 60.
        times.setText("100");
        assertEquals("最大输入60", ShadowToast.getTextOfLatestToast());
        assertEquals("60", times.getText().toString());
        // 3 typed, one more with +: the price follows, and OK hands the order to the pay screen
        times.setText("3");
        // 3 typed plus one from the button makes 4 times; at one coin each, the summary shows 4 in
        // both units.
        fast.findViewById(R.id.plus).performClick();
        assertTrue(Phone.texts(fast).contains("4欢乐豆 共4元"));
        fast.findViewById(R.id.product_detail_goto).performClick();
        Phone.settle();
        // OK finishes the fast screen and starts the pay screen, which is taken through
        // Phone.next.
        assertTrue(fast.isFinishing());
        assertTrue(Phone.next() instanceof HYGPayActivity);
    }

    /**
     * Walks the tree depth first. A TextView, EditText and Button included, gives its text plus a
     * newline; a ViewGroup gives its children's texts in order; any other view gives nothing.
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    @Test
    public void aPeriodFilledMeanwhileOffersTheLatestOne() throws Exception {
        Activity fast = openFastScreen();
        // someone takes all 60 times of the period before OK is pressed
        Phone.server.participate("u_alice", "1007", 60);
        fast.findViewById(R.id.product_detail_goto).performClick();
        Phone.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The whole decor view is walked, so the message is found wherever the dialog lays it out.
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains(fast.getString(R.string.product_expired_jump_2_latest)));
    }
}
