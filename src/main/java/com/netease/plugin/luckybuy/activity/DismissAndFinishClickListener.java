/*
 * Click handler that closes the activity's popupWindow when it is showing and then finishes the
 * activity.
 */
package com.netease.plugin.luckybuy.activity;

import android.view.View;

final class DismissAndFinishClickListener implements View.OnClickListener {
    final BaseFragmentActivity activity;

    DismissAndFinishClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The null check covers activities that never created a popup.
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
        activity.finish();
    }
}
