package plugin.luckybuy;

import android.app.Activity;

import com.netease.caipiao.publicservice.payservice.IPayResultService;
import com.netease.caipiao.publicservice.payservice.NeteaseEPayParmBean;
import com.netease.caipiao.publicservice.payservice.PayThirdService;
import com.netease.caipiao.publicservice.payservice.WXPayParamsBean;

/**
 * Every SDK entry point is an empty body, so the IPayResultService passed in is never called back
 * and no activity is launched. isWXPaySupported still answers true, so a caller that checks it
 * first will go on to invokeWeixinSdk and then wait for a callback that is never made.
 */
public final class PayThirdServiceImpl implements PayThirdService {

    @Override
    public final void invokeWeixinSdk(WXPayParamsBean wxPayParamsBean, IPayResultService payResultService) {

    }

    @Override
    public final void invokeAlipaySdk(Activity activity, String s, IPayResultService payResultService) {

    }

    @Override
    public final void invokeNowSdk(Activity activity, String s, IPayResultService payResultService) {

    }

    @Override
    public final void invokeNeteaseEpay(Activity activity, NeteaseEPayParmBean neteaseEPayParmBean) {

    }

    @Override
    public final void invokeNeteaseEpayBank(Activity activity, NeteaseEPayParmBean neteaseEPayParmBean, String s) {

    }

    @Override
    public final boolean isWXPaySupported() {
        return true;
    }
}
