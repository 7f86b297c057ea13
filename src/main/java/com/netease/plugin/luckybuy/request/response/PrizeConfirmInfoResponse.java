/*
 * Holds the PrizeOrder for a prize confirmation lookup under type code 11; confirmResult stays
 * null until set.
 */
package com.netease.plugin.luckybuy.request.response;

import plugin.luckybuy.PrizeOrder;

public class PrizeConfirmInfoResponse extends LotteryResponse {
    private PrizeOrder confirmResult;

    public PrizeConfirmInfoResponse() {
        super(11);
    }

    public PrizeOrder getConfirmResult() {
        return confirmResult;
    }
    public void setConfirmResult(PrizeOrder confirmResult) {
        this.confirmResult = confirmResult;
    }
}
