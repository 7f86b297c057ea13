/*
 * Carries the product, order and page details captured in PayDispatcher.dispatchPay. When run
 * after its delay, it asks PluginUtils to open automatic participation for that order.
 */
package com.netease.plugin.luckybuy.pay;

import plugin.luckybuy.PayInfo;
import plugin.luckybuy.PluginUtils;

final class DelayedParticipationTask implements Runnable {
    final String productId;

    final PayInfo payInfo;

    /**
     * countDown is -1 when the parameter was missing or not a number.
     */
    final int countDown;

    final String currentPage;

    DelayedParticipationTask(String productId, PayInfo payInfo, int countDown, String currentPage) {
        this.productId = productId;
        this.payInfo = payInfo;
        this.countDown = countDown;
        this.currentPage = currentPage;
    }

    @Override
    public final void run() {
        PluginUtils.openAutoParticipate(productId,
                payInfo.getDuoBaoOrderId(), countDown, currentPage);
    }
}
