/*
 * Key names for the order params map that CouponPaySection fills and sends with its order request.
 */
package com.netease.plugin.luckybuy.pay;

public final class PayParamKeys {

    public static String orderTypeKey = "orderType";
    public static String periodIdKey = "periodId";
    public static String productIdKey = "productId";
    public static String productNameKey = "productName";
    public static String payTypeKey = "payType";
    public static String totalAmountKey = "totalAmount"; // 下单总额
    public static String couponIdKey = "couponId";
    public static String couponAmountKey = "couponAmount"; // 优惠券金额
    public static String payCoinsKey = "payCoins"; // 夺宝币使用
    public static String payAmountKey = "payAmount";
    public static String productTypeKey = "productType";
    public static String sourceKey = "source";
    public static String rechargeAmountKey = "rechargeAmount"; // 充值金额
    /**
     * Set to "1" together with periodId when a target period is given at confirm time.
     */
    public static String isPartNewPeriodKey = "isPartNewPeriod";
    /**
     * When the value is "1", updateFastPayAvailable never enables fast pay.
     */
    public static String isChangePartiTimesKey = "isChangePartiTimes";
    public static String isPkBetOrderKey = "isPKBetOrder"; // PK 订单为 1
    public static String buyTimesKey = "buyTimes";
    public static String betOptionKey = "betOption";
    public static String matchCodeKey = "matchCode";
    public static String traceIdKey = "traceId";
    public static String sourceIdKey = "sourceId";
    /**
     * "1" for method ids 8 and 9, "0" for 1 and 4, and left as it was for other ids.
     */
    public static String epaySdkPreferredKey = "epaySDKPreferred";
}
