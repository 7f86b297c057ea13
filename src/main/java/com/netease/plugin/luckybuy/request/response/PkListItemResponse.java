/*
 * Carries the product summary of one PK list item as a PeriodSummary, using type code 26 by
 * default.
 */
package com.netease.plugin.luckybuy.request.response;

import plugin.luckybuy.PeriodSummary;

public class PkListItemResponse extends LotteryResponse {

    /**
     * 商品信息
     */
    private PeriodSummary productInfo;

    public PkListItemResponse() {
        super(26);
    }

    /**
     * Lets a caller pick another type code while keeping the same product field.
     */
    public PkListItemResponse(int type) {
        super(type);
    }

    public PeriodSummary getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(PeriodSummary productInfo) {
        this.productInfo = productInfo;
    }
}
