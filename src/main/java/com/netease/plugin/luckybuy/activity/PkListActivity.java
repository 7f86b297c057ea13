/*
 * Hosts the PK list as a single PkListFragment inside this activity's layout, with the title's
 * back option turned on.
 */
package com.netease.plugin.luckybuy.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.fragments.PkListFragment;

/**
 * Pk列表
 */
public class PkListActivity extends BaseFragmentActivity {

    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so it already holds its value while the base class's
        // onCreate runs.
        customTitleMode = 0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pk_list_activity);
        fragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            if (fragmentManager != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                PkListFragment mPkFragment = new PkListFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("showTitleBackOrNot", true);
                mPkFragment.setArguments(bundle);
                ft.replace(R.id.pk_list, mPkFragment);
                // Commits even if state has already been saved, instead of throwing.
                ft.commitAllowingStateLoss();
            }
        }
    }
}
