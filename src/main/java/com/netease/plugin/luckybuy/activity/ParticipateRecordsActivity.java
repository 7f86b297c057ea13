/*
 * Hosts a ParticipateRecordsFragment in portrait without a title bar and hands it the launching
 * intent's extras, finishing at once when the extras or a non-empty productId are missing.
 */
package com.netease.plugin.luckybuy.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.context.AppLog;
import com.netease.plugin.luckybuy.fragments.ParticipateRecordsFragment;

import plugin.luckybuy.PluginUtils;

public class ParticipateRecordsActivity extends FragmentActivity {

    private static final String TAG = ParticipateRecordsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation and the window feature are requested before super.onCreate, because
        // window features must be set before any content is added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Passing null skips restoring saved state, so no earlier fragment comes back next to the
        // one added below.
        super.onCreate(null);

        final ParticipateRecordsFragment fragment = new ParticipateRecordsFragment();
        fragment.setTitleAtMiddle(false);

        if(getIntent().getExtras() == null){
            AppLog.warn(TAG, "PRODUCT_DETAIL params is null");
            finish();
            return;
        }

        String productId = getIntent().getStringExtra("productId");
        if(PluginUtils.isNullOrEmpty(productId)){
            AppLog.warn(TAG, "PRODUCT_DETAIL productId is null");
            finish();
            return;
        }
        fragment.setArguments(getIntent().getExtras());
        setContentView(R.layout.activity_main);
        final FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.add(R.id.lk_main_container, fragment);
        // Commits even if the activity's state has already been saved, accepting that this
        // transaction may be lost.
        transaction.commitAllowingStateLoss();
    }
}
