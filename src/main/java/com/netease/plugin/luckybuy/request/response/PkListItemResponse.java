package com.netease.plugin.luckybuy.request.response;

import com.netease.plugin.luckybuy.types.PkProductInfo;

public class PkListItemResponse extends LotteryResponse {

    /**
     * 商品信息
     */
    private PkProductInfo productInfo;

    public PkListItemResponse() {
        super(26);
    }

    /**
     * Lets other responses that carry the same product info use their own type code instead of 26.
     */
    public PkListItemResponse(int type) {
        super(type);
    }

    public PkProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(PkProductInfo productInfo) {
        this.productInfo = productInfo;
    }
}
