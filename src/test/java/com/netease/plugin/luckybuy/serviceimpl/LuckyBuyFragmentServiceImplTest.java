/*
 * Checks, under Robolectric, that the registered fragment service maps each int flag to a fragment
 * class, and that each fragment shows text from its page's data once it is added to a new
 * activity's content view. Each test is bracketed by Phone.start and Phone.stop. show reads the
 * host field, so host must be set to a fresh activity before each call, which is why the loop
 * rebuilds it for every flag.
 */
package com.netease.plugin.luckybuy.serviceimpl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.netease.plugin.luckybuy.service.LuckyBuyFragmentService;
import com.netease.plugin.luckybuy.service.LuckyBuyHomeFragmentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;
import plugin.luckybuy.ServiceLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LuckyBuyFragmentServiceImplTest {

    @Before
    public void setUp() throws Exception {
        Phone.start();
    }

    @After
    public void tearDown() throws Exception {
        Phone.stop();
    }

    private FragmentActivity host;

    /** Adds the fragment to a page of the host, as the host does, and returns the page's text. */
    private String show(Fragment fragment) {
        // commitNow attaches the fragment synchronously, so its view exists before settle runs;
        // android.R.id.content is the activity's root content frame.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Phone.settle();
        return Phone.texts(host);
    }

    /** The host asks the registered services for its tabs: flags 0-4 each show their page's data. */
    @Test
    public void flagsGiveTheirFragmentsWithData() {
        LuckyBuyFragmentService service = ServiceLocator.getService(LuckyBuyFragmentService.class);
        String[][] table = {
                {"MyLuckyBuyFragment", "Lucky Me"},
                {"HomePageFragment", "370 times left"},
                {"PkListFragment", "PK: Headphones"},
                {"CategoryListFragment", "Smart phone X 64G"},
                {"LatestPublishedFragment", "Desk lamp"},
        };
        // The row index doubles as the flag, so the table rows must stay in the order of flags 0
        // to 4.
        for (int flag = 0; flag < table.length; flag++) {
            // A new visible activity for each flag keeps earlier fragments' text out of this
            // page's text.
            host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
            Fragment fragment = service.getFragment(host, flag);
            assertEquals(table[flag][0], fragment.getClass().getSimpleName());
            String text = show(fragment);
            assertTrue(flag + ": " + text, text.contains(table[flag][1]));
        }
        // An unknown flag, 7 here, yields a plain Fragment that has no view even after it is
        // shown; it reuses the last flag's activity.
        Fragment other = service.getFragment(host, 7);
        assertEquals(Fragment.class, other.getClass());
        show(other);
        assertNull(other.getView());

        // The home service gets its own host, and its page is expected to contain the same product
        // text as flag 3's category list.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        Fragment home = ServiceLocator.getService(LuckyBuyHomeFragmentService.class).getHomeFragment(host);
        assertTrue(show(home).contains("Smart phone X 64G"));
    }
}
