/*
 * Holds the result id of a prize confirmation operation under type code 12; resId reads 0 until
 * set.
 */
package com.netease.plugin.luckybuy.request.response;

public class PrizeConfirmOpResponse extends LotteryResponse {
    private int resId = 0;
    public PrizeConfirmOpResponse() {
        super(12);
    }
    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
