/*
 * Closes its NotSuitCouponActivity on any click, whatever view it is attached to.
 */
package com.netease.plugin.luckybuy.pay;

import android.view.View;

final class NotSuitCouponCloseListener implements android.view.View.OnClickListener {

    final NotSuitCouponActivity activity;

    NotSuitCouponCloseListener( NotSuitCouponActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void onClick( View view ) {
        activity.finish();
    }
}
