/*
 * Passes the recharge order response to RechargeView.handleLotteryResult. That method forwards it
 * to the current listener, or drops it after clearListener.
 */
package com.netease.plugin.luckybuy.pay;

import plugin.luckybuy.BaseResponse;
import plugin.luckybuy.LotteryCompletionListener;

final class RechargeResultCallback implements LotteryCompletionListener {
    final RechargeView rechargeView;

    RechargeResultCallback(RechargeView rechargeView) {
        this.rechargeView = rechargeView;
    }

    @Override
    public final void onLotteryRequestCompleted(BaseResponse baseResponse) {
        rechargeView.handleLotteryResult(baseResponse);
    }
}
