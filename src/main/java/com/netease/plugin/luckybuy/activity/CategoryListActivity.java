/*
 * Hosts a CategoryListFragment, with its title not centred, in the main layout's container, and
 * passes the intent's categoryId to it as an argument when one is given.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.fragments.CategoryListFragment;

import plugin.luckybuy.PluginUtils;

public class CategoryListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation, title and soft input settings come before super.onCreate and
        // setContentView.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Passing null keeps the platform from restoring saved fragments, so each creation starts
        // with one new fragment.
        super.onCreate(null);
        CategoryListFragment content = new CategoryListFragment();
        content.setTitleAtMiddle(false);
        String categoryId = getIntent().getStringExtra("categoryId");
        // Arguments are attached only for a non-empty id; otherwise the fragment gets no
        // arguments.
        if (!PluginUtils.isNullOrEmpty(categoryId)) {
            Bundle arguments = new Bundle();
            arguments.putString("categoryId", categoryId);
            content.setArguments(arguments);
        }
        setContentView(R.layout.activity_main);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fmTransaction = fm.beginTransaction();
        // Replace leaves only this fragment in the container.
        fmTransaction.replace(R.id.lk_main_container, content);
        fmTransaction.commit();
    }
}
