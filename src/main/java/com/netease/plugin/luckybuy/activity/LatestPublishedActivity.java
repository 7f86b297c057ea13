/*
 * Hosts LatestPublishedFragment in the latest_published_content container, with customTitleMode
 * set to 0 before the base onCreate and the fragment title not centered. Passing null to
 * super.onCreate means no saved fragments are restored, so each creation adds a fresh fragment,
 * committed with state loss allowed.
 */
package com.netease.plugin.luckybuy.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.fragments.LatestPublishedFragment;

public class LatestPublishedActivity extends BaseFragmentActivity {

    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        customTitleMode = 0;
        super.onCreate(null);
        setContentView(R.layout.latest_published_activity);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        LatestPublishedFragment fragment = new LatestPublishedFragment();
        fragment.setTitleAtMiddle(false);
        transaction.replace(R.id.latest_published_content, fragment);
        transaction.commitAllowingStateLoss();
    }
}
