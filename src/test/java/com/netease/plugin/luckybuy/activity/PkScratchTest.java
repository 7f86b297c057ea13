package com.netease.plugin.luckybuy.activity;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class PkScratchTest {
    @Before public void up() throws Exception { Phone.start(); }
    @After public void down() throws Exception { Phone.stop(); }

    @Test public void list() {
        Activity a = Phone.open("ntescaipiao://hyg_pkList");
        System.out.println("OPENED " + a);
        if (a != null) System.out.println("TEXTS\n" + Phone.texts(a));
    }
}
