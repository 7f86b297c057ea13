/*
 * Routes an order to its follow-up after payment. In dispatchPay, micropay values accepted by
 * isWebPayType announce success, send two in-app broadcasts and may schedule auto participation.
 * Every other case registers a PayPageListener with the web container and opens the e-pay or
 * bank-pay URL. startPayActivity is a separate entry point that stores the calling PaySection and
 * launches HYGPayActivity through the plugin framework's activity service. The singleton keeps
 * that section in callback and resets currentTask on each launch.
 */
package com.netease.plugin.luckybuy.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.activity.ParamProvider;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.webcontainer.service.WebViewService;
import com.netease.tech.baseservice.EventWatcherService;

import org.elteria.apkplug.service.StartActivityService;

import plugin.luckybuy.BroadcastActions;
import plugin.luckybuy.PayInfo;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.ServiceLocator;
import plugin.luckybuy.ToastUtil;

/**
 * 支付引导逻辑
 */
public final class PayDispatcher {
    private static PayDispatcher instance = new PayDispatcher();

    PayMarker currentTask;

    PaySection callback;

    /**
     * Only 5, 6 and 7 qualify. dispatchPay sends these to its first branch, which opens no payment
     * page.
     */
    public static boolean isWebPayType(int payType) {
        return payType == 5 || payType == 6 || payType == 7;
    }

    private PayDispatcher() {
    }

    public static PayDispatcher getInstance() {
        return instance;
    }

    /**
     * currentTask is cleared so nothing from an earlier launch carries over. If the service is not
     * found, no activity starts but the callback stays stored.
     */
    public final void startPayActivity(PaySection callback) {
        this.callback = callback;
        this.currentTask = null;
        StartActivityService service = (StartActivityService) ServiceLocator
                .getServiceByName(StartActivityService.class.getName());
        if (service != null) {
            Intent intent = new Intent();
            intent.setClassName("com.netease.plugin.luckybuy", HYGPayActivity.class.getName());
            service.StartActivity("com.netease.plugin.luckybuy", intent);
        }
    }

    public static void dispatchPay(Activity activity, PayInfo payInfo, int payType) {
        if (payInfo == null) {
            return;
        }
        String epayUrl = payInfo.getEpayUrl();
        String bankPayUrl = payInfo.getBankPayUrl();

        // The order's red envelope is stored in session info before branching, so it is set
        // whichever path follows.
        ServiceManager.getInstance().getSessionInfoService().setRedEnv(payInfo.getRedEnv());

        int micropay = payInfo.getMicropay();
        if (isWebPayType(micropay)) {
            // The success toast is skipped for auto-participation orders and when HYGPayActivity
            // reports a pending partake.
            if (!payInfo.isAutoParticipant() && activity instanceof HYGPayActivity) {
                if (!((HYGPayActivity) activity).hasPendingPartake()) {
                    ToastUtil.showToast(activity, activity.getString(R.string.parttake_success));
                }
            }
            EventWatcherService service = ServiceManager.getInstance().getEventWatcherService();
            if (service != null) {
                service.addEvent("hyg_pay", activity.getString(R.string.parttake_success));
            }

            final Intent intent = new Intent();
            // Both broadcasts are limited to this app's package, so only its own receivers get
            // them.
            intent.setPackage(activity.getPackageName());
            intent.setAction(BroadcastActions.a);
            activity.sendBroadcast(intent);

            final Intent intent2 = new Intent(BroadcastActions.b);
            intent2.setPackage(activity.getPackageName());
            activity.sendBroadcast(intent2);

            if (payInfo.isAutoParticipant() && activity instanceof ParamProvider) {
                ParamProvider provider = (ParamProvider) activity;
                // The parameter keys must match the ones the ParamProvider stores. A missing or
                // non-numeric countdown becomes -1.
                int countDown = PluginUtils.parseIntOrDefault((String) provider.getParam("producdt_parti_countDown"), -1);
                String productId = (String) provider.getParam("producdt_id");
                String currentPage = (String) provider.getParam("current_page");
                Handler handler = new Handler();
                // Auto participation starts 200 ms later, on a Handler tied to the calling
                // thread's looper.
                handler.postDelayed(new DelayedParticipationTask(productId, payInfo, countDown, currentPage), 200);
            }
        } else if (payType == 1 && ServiceManager.getInstance().getSessionInfoService().isWapApn()
                && micropay != 1
                && micropay != 4) {
            // Reached for pay type 1 on a WAP APN unless micropay is 1 or 4. The next branch opens
            // the same page when PPC or OTP is needed.
            attachWebListener(activity);
            Bundle payBundle = new Bundle();
            // intentTag hands BroadcastActions.c to the page being opened.
            payBundle.putString("intentTag", BroadcastActions.c);
            PluginUtils.openUri(epayUrl, payBundle);
        } else if (payType == 1 && (payInfo.isNeedPPC() || payInfo.isNeedOTP())
                && micropay != 1
                && micropay != 4) {
            attachWebListener(activity);
            Bundle payBundle = new Bundle();
            payBundle.putString("intentTag", BroadcastActions.c);
            PluginUtils.openUri(epayUrl, payBundle);
        } else if (payType == 4 && !TextUtils.isEmpty(bankPayUrl)) {
            // Pay type 4 uses bankPayUrl when one is given. Without it, the final branch opens
            // epayUrl instead.
            attachWebListener(activity);
            Bundle payBundle = new Bundle();
            payBundle.putString("intentTag", BroadcastActions.c);
            PluginUtils.openUri(bankPayUrl, payBundle);
        } else {
            // As in the other web branches, the listener is attached before the page is opened.
            attachWebListener(activity);
            Bundle payBundle = new Bundle();
            payBundle.putString("intentTag", BroadcastActions.c);
            PluginUtils.openUri(epayUrl, payBundle);
        }
    }

    /**
     * Loads and starts the web container bundle before looking up its WebViewService. If the
     * lookup returns null, the page opens without a listener.
     */
    private static void attachWebListener(Activity activity) {
        ServiceLocator.loadAndStartBundle("com.netease.plugin.webcontainer");
        WebViewService webViewService = (WebViewService) ServiceLocator
                .getServiceByName(WebViewService.class.getName());
        if (webViewService != null) {
            webViewService.setWebViewEventListener(new PayPageListener(activity));
        }
    }
}
