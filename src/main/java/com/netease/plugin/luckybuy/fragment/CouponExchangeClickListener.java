/*
 * Click handler in the coupon hint popup that dismisses the popup and then opens a fixed coupon
 * exchange page URI through LuckyBuyUtils.openUri with a null bundle.
 */
package com.netease.plugin.luckybuy.fragment;

import android.os.Bundle;
import android.view.View;

import plugin.luckybuy.LuckyBuyUtils;

final class CouponExchangeClickListener implements View.OnClickListener
{
    final MyLuckyBuyFragment fragment;

    CouponExchangeClickListener(MyLuckyBuyFragment mylbfragment)
    {
        super();
        fragment = mylbfragment;
    }

    public final void onClick(View view)
    {
        // The popup is closed first so that it does not stay over the page being opened.
        fragment.couponHintPopup.dismiss();
        LuckyBuyUtils.openUri("http://lottery.example/coupon/exchangeDuobaoConinsPage.html?useTitle=1&topHi=false", (Bundle) null);
    }
}
