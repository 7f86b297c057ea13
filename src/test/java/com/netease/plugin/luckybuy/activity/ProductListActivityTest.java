/*
 * Opens the product list through the hyg_productList route and checks its paging, its
 * network-error view and its refresh indicator. The names helper reads product names from the
 * adapter under the list's header wrapper. It therefore sees every loaded item in server order,
 * not just the rows on screen.
 */
package com.netease.plugin.luckybuy.activity;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.ui.widget.RefreshableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;
import plugin.luckybuy.ProductListAdapter2;
import plugin.luckybuy.ProductSummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {

    @Before
    public void setUp() throws Exception {
        Phone.start();
    }

    @After
    public void tearDown() throws Exception {
        Phone.stop();
    }

    static String names(ListView list) {
        StringBuilder out = new StringBuilder();
        // The list's adapter is a HeaderViewListAdapter; unwrapping it reaches the
        // ProductListAdapter2 whose items are the loaded products.
        for (ProductSummary p : ((ProductListAdapter2) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getItems())
            out.append(p.getProductName()).append(",");
        return out.toString();
    }

    @Test
    public void aGoodsTypeListsItsGoodsPageByPage() throws Exception {
        Phone.launch();
        Activity page = Phone.open("ntescaipiao://hyg_productList?goodsType=hot&title=Popular");
        assertTrue(page instanceof ProductListActivity);
        assertTrue(Phone.texts(page).contains("Popular"));
        ListView list = ((RefreshableListView) page.findViewById(R.id.list_view)).getListView();
        // the server sorts by how many joined the open period; six a page, the rest on scrolling down
        String first = "Smart phone X 64G,Laptop 13 inch,Wireless mouse,Rice cooker,Phone charger,Desk lamp,";
        assertEquals(first, names(list));
        // The test scrolls to the last row twice, settling each time, so later pages can load.
        // With eight products, the list ends with the two that follow the first six.
        for (int i = 0; i < 2; i++) {
            list.setSelection(list.getAdapter().getCount() - 1);
            Phone.settle();
        }
        assertEquals(first + "Phone credit 50,Lucky coins 10,", names(list));
    }

    @Test
    public void anUnreachableServerShowsTheRetryHint() throws Exception {
        Phone.launch();
        // Stopping the server before opening makes the first load fail, so the error view must
        // show with the retry text.
        Phone.server.stop();
        Activity page = Phone.open("ntescaipiao://hyg_productList?goodsType=hot&title=Popular");
        RefreshableListView list = (RefreshableListView) page.findViewById(R.id.list_view);
        String screen = Phone.texts(page);
        assertTrue(screen, list.getNetErrorView().isShown() && screen.contains(page.getString(R.string.network_error_click_retry)));
    }

    /** A refresh whose header the user pushes back up stops the pig when the list arrives. */
    @Test
    public void aRefreshPushedBackUpStopsThePig() throws Exception {
        Phone.launch();
        RefreshableListView view = (RefreshableListView) Phone.open("ntescaipiao://hyg_productList?goodsType=hot&title=Popular").findViewById(R.id.list_view);
        // The header is pushed back to the top before settling, so the list arrives with the
        // header hidden, and the indicator must still end with no animation.
        view.triggerRefresh();
        view.scrollTo(0, 0);
        Phone.settle();
        assertNull(view.findViewById(R.id.indicator).getAnimation());
    }
}
