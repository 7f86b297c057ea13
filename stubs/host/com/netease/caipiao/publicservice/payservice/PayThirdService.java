// Stand-in for the host app's third-party pay service (the real one ships with the host).
package com.netease.caipiao.publicservice.payservice;

import android.app.Activity;

public interface PayThirdService {

    void invokeWeixinSdk(WXPayParamsBean params, IPayResultService result);

    void invokeAlipaySdk(Activity activity, String payParams, IPayResultService result);

    void invokeNowSdk(Activity activity, String payParams, IPayResultService result);

    /** The result comes back as an EpayEvent on the default EventBus. */
    void invokeNeteaseEpay(Activity activity, NeteaseEPayParmBean params);

    void invokeNeteaseEpayBank(Activity activity, NeteaseEPayParmBean params, String quickPayId);

    boolean isWXPaySupported();
}
