package com.netease.plugin.luckybuy.request.response;

import com.netease.plugin.luckybuy.types.PrizeConfirm;

public class PrizeConfirmInfoResponse extends LotteryResponse {
    /**
     * Stays null until set, so a fresh response carries no confirmation result.
     */
    private PrizeConfirm confirmResult;

    public PrizeConfirmInfoResponse() {
        super(11);
    }

    public PrizeConfirm getConfirmResult() {
        return confirmResult;
    }
    public void setConfirmResult(PrizeConfirm confirmResult) {
        this.confirmResult = confirmResult;
    }
}
