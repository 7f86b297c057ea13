package com.netease.plugin.luckybuy.fragments;

import android.os.Bundle;
import android.view.View;

import plugin.luckybuy.PluginUtils;

/**
 * Dismisses the coupon hint popup, then opens the coupon exchange page with no extra arguments.
 */
final class CouponHintClickListener implements View.OnClickListener {
    private final MyLuckyBuyFragment fragment;

    CouponHintClickListener(MyLuckyBuyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.couponHintPopup.dismiss();
        PluginUtils.openUri("http://lottery.example/coupon/exchangeDuobaoConinsPage.html?useTitle=1&topHi=false", (Bundle) null);
    }
}
