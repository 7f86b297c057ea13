/*
 * Click handler that finishes the activity it was created with.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
    final BaseActivity activity;

    FinishOnClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
