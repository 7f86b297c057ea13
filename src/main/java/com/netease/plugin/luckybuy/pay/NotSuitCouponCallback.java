/*
 * Coupon click callback bound to a NotSuitCouponActivity, which serves as the Context for both the
 * toast text and its display.
 */
package com.netease.plugin.luckybuy.pay;

import android.content.Context;

import com.netease.plugin.luckybuy.R;

import plugin.luckybuy.CouponActionListener;
import plugin.luckybuy.ToastUtil;

/**
 * A tap only shows the not_used_txt toast and changes no state.
 */
final class NotSuitCouponCallback implements CouponActionListener {

    final NotSuitCouponActivity activity;

    NotSuitCouponCallback( NotSuitCouponActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void onCouponClick() {
        Context context = this.activity;
        // The string is resolved from the activity's resources at the moment of each tap.
        ToastUtil.showToastWithDuration(context, context.getString(R.string.not_used_txt), true);
    }
}
