package com.netease.plugin.luckybuy.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.netease.plugin.luckybuy.service.LuckyBuyFragmentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;
import plugin.luckybuy.ServiceLocator2;

@RunWith(RobolectricTestRunner.class)
public class MyLuckyBuyFragmentTest {

    @Before
    public void setUp() throws Exception {
        Phone.start();
    }

    @After
    public void tearDown() throws Exception {
        Phone.stop();
    }

    @Test
    public void showsRecords() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        LuckyBuyFragmentService service = ServiceLocator2.getService(LuckyBuyFragmentService.class);
        Fragment fragment = service.getFragment(host, 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Phone.settle();
        System.out.println("TEXTS:\n" + Phone.texts(host));
    }
}
