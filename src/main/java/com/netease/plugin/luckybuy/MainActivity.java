/*
 * Sets up the app's main screen. It locks portrait orientation, removes the title bar, inflates
 * the main layout and puts a HomePageFragment into the layout's container. It then initialises the
 * HTTP DNS library with the application context. Last, it builds the debug page overlay, which
 * adds views only in test mode.
 */
package com.netease.plugin.luckybuy;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.netease.hearttouch.hthttpdns.HTHttpDNS;
import com.netease.plugin.luckybuy.fragments.HomePageFragment;

public class MainActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Window features must be requested before any content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment homePageFragment = new HomePageFragment();
        // replace puts the home fragment in the container and removes any fragment already there.
        transaction.replace(R.id.lk_main_container, homePageFragment);
        transaction.commit();
        // The application context is used because it lives as long as the process, not as long as
        // this activity.
        final Context context = getApplicationContext();
        // 初始化域名解析库
        HTHttpDNS.init(context);
        // 模拟中间页的打开，仅测试环境显示
        new DebugPageOverlay(this);
    }
}
