/*
 * Tests the category list page. A link picks a category and lists its goods, and a tap on another
 * category switches them. The search box shows hot keys, finds goods, reports when none are found,
 * and asks for a keyword when left blank. The goods helper reads the name and remaining times of
 * each list row that has a name view. The search helper types into the box, then sends Enter down
 * and up before settling.
 */
package com.netease.plugin.luckybuy.fragments;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.activity.CategoryListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CategoryListFragmentTest {

    /**
     * The category id the link carries, used as it stands.
     */
    static final String COMPUTERS = "2016012722CA90394625";

    @Before
    public void setUp() throws Exception {
        Phone.start();
    }

    @After
    public void tearDown() throws Exception {
        Phone.stop();
    }

    /** The names and remaining times of the goods listed for the chosen category. */
    static String goods(Activity a) {
        StringBuilder out = new StringBuilder();
        ListView list = ((com.netease.plugin.luckybuy.ui.widget.RefreshableListView) a.findViewById(R.id.product_list)).getListView();
        // Only rows currently laid out as children are read. Rows without a name view, such as
        // headers or footers, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.name);
            if (name != null)
                out.append(name.getText()).append(" ").append(((TextView) list.getChildAt(i).findViewById(R.id.product_remain)).getText()).append(",");
        }
        return out.toString();
    }

    @Test
    public void aLinkOpensItsCategoryAndATapSwitchesTheGoods() throws Exception {
        Phone.launch();
        Activity page = Phone.open("ntescaipiao://hyg_categoryList?categoryId=" + COMPUTERS);
        assertTrue(page instanceof CategoryListActivity);
        String screen = Phone.texts(page);
        // the server's categories; the linked one is chosen and its goods listed with the times left
        assertTrue(screen, screen.contains("Phones\nComputers\nHome\nVirtual\n"));
        assertEquals("Laptop 13 inch 170,Wireless mouse 20,", goods(page));

        // a tap on another category lists its goods
        ListView categories = (ListView) page.findViewById(R.id.category_list);
        // Index 2 is the third row, Home, in the order Phones, Computers, Home, Virtual.
        categories.getChildAt(2).performClick();
        Phone.settle();
        assertEquals("Rice cooker 5,Desk lamp 5,", goods(page));
    }

    /** Types the text in the search box and presses Enter. */
    static void search(Activity page, String text) {
        EditText box = (EditText) page.findViewById(R.id.et_search_text);
        box.setText(text);
        // A full key press, down then up, is sent, and settling afterwards lets the search reply
        // reach the page.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Phone.settle();
    }

    @Test
    public void searchShowsHotKeysAndFindsGoodsOrSaysNone() throws Exception {
        Phone.launch();
        Activity page = Phone.open("ntescaipiao://hyg_categoryList");
        // tapping the search box shows the server's hot keys in place of the categories
        page.findViewById(R.id.et_search_text).requestFocus();
        Phone.settle();
        String screen = Phone.texts(page);
        // The hot keys take the place of the categories, so Computers must not be on screen.
        assertTrue(screen, screen.contains("phone\nlaptop\nmouse\nlamp\ncoins\n") && !screen.contains("Computers"));

        // The spaces around the key do not stop the match: only Desk lamp is listed.
        search(page, " lamp ");
        screen = Phone.texts(page);
        assertTrue(screen, screen.contains(page.getString(R.string.search_goods_title) + "\nDesk lamp\n")
                && !screen.contains("Rice cooker"));
        // No product matches, so the not-found text shows and the earlier result is gone.
        search(page, "zzz");
        screen = Phone.texts(page);
        assertTrue(screen, screen.contains(page.getString(R.string.search_goods_not_found)) && !screen.contains("Desk lamp"));
        // nothing typed: the search box asks for a keyword
        search(page, "  ");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
    }
}
