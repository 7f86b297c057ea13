/*
 * Callbacks through which a PaySection reports results, amount changes, resets and the need to log
 * in.
 */
package com.netease.plugin.luckybuy.pay;

import plugin.luckybuy.BaseResponse;

public interface PaySectionListener
{

    void onLotteryResult(BaseResponse baseResponse);

    void onCouponCleared();

    void onReset();

    void onAmountChanged();

    void onLoginRequired();
}
