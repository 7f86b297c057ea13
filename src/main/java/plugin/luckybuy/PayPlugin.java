/*
 * Handles two JS actions that open native payment screens and report completion through
 * PayReceiver. Both actions store the callback and register a new PayReceiver before the screen
 * starts. "recharge" keeps rechargeId so the reply can echo it. "payOrder" clears rechargeId,
 * checks the order fields and builds a parameter map for CouponPaySection. Invalid payOrder input
 * and unknown actions fall through to the base plugin's execute. registerPlugin installs the
 * plugin under "pay" with two script names.
 */
package plugin.luckybuy;

import android.text.TextUtils;

import com.netease.plugin.luckybuy.context.AppContext;
import com.netease.plugin.luckybuy.pay.CouponPaySection;
import com.netease.plugin.luckybuy.pay.PayDispatcher;
import com.netease.plugin.luckybuy.pay.PayParamKeys;
import com.netease.plugin.luckybuy.pay.RechargeView;
import com.netease.plugin.webcontainer.jsbridge.LDJSCallbackContext;
import com.netease.plugin.webcontainer.jsbridge.LDJSParams;
import com.netease.plugin.webcontainer.jsbridge.LDJSPlugin;
import com.netease.plugin.webcontainer.jsbridge.service.JSPluginService;

import java.util.HashMap;

/**
 * JS Plugin to support charge.
 */
@SuppressWarnings("WeakerAccess")
public final class PayPlugin extends LDJSPlugin {
    /**
     * Callback of the latest recharge or payOrder call; PayReceiver reads it when the result
     * broadcast arrives.
     */
    LDJSCallbackContext callbackContext;
    private PayReceiver receiver;

    /**
     * Echoed back in the result by PayReceiver; it is null after a payOrder call.
     */
    String rechargeId;

    /**
     * True while a PayReceiver is registered. PayReceiver sets and clears it, and a second
     * receiver stays unregistered while it is true.
     */
    boolean receiving = false;

    public PayPlugin() {
    }

    public final boolean execute(String action, LDJSParams args, LDJSCallbackContext callbackContext) {
        boolean isSuccess;

        if ("recharge".equals(action)) {
            this.callbackContext = callbackContext;
            // A fresh receiver is built on every call. If an earlier one is still registered,
            // register returns early and the earlier one delivers the result, using the fields
            // this call just updated.
            receiver = new PayReceiver(this);
            receiver.register();

            rechargeId = (String) args.jsonParamForkey("rechargeId");

            // rechargeId is only echoed back in the result; it is not passed to RechargeView.
            RechargeView collectRechargeView = new RechargeView(AppContext.getInstance().getContext(), "game");
            PayDispatcher.getInstance().startPayActivity(collectRechargeView);

            isSuccess = true;
        } else if ("payOrder".equals(action)) {
            this.callbackContext = callbackContext;
            receiver = new PayReceiver(this);
            receiver.register();
            // Cleared so that an id left by an earlier recharge call is not put into this order's
            // result.
            rechargeId = null;

            String totalAmount = (String) args.jsonParamForkey("totalAmount");
            String orderType = (String) args.jsonParamForkey("orderType");
            String periodId= (String) args.jsonParamForkey("periodId");

            String productId= (String) args.jsonParamForkey("productId");
            String isPKBetOrder= (String)args.jsonParamForkey("isPKBetOrder");

            // totalAmount must give a positive value from parseIntOrDefault with default -1, so
            // "0" is rejected, and the four string fields must be non-empty. Rejection happens
            // after the receiver was registered above, and that receiver stays registered until a
            // pay-result broadcast arrives.
            if ((PluginUtils.parseIntOrDefault(totalAmount, -1) <= 0)
                    || TextUtils.isEmpty(orderType)
                    || TextUtils.isEmpty(periodId)
                    || TextUtils.isEmpty(productId)
                    || TextUtils.isEmpty(isPKBetOrder)) {
                return super.execute(action, args, callbackContext);
            } else {
                HashMap<String, String> param = new HashMap<>();
                param.put(PayParamKeys.totalAmountKey, totalAmount);
                param.put(PayParamKeys.orderTypeKey, orderType);
                param.put(PayParamKeys.periodIdKey, periodId);
                param.put(PayParamKeys.productIdKey, productId);

                // Only the exact string "1" marks a PK bet order, which also needs buyTimes and
                // betOption. Any other non-empty value, such as "0", takes the else branch:
                // isPKBetOrder is left out of the map and isChangePartiTimesKey is set to "1".
                if ("1".equals(isPKBetOrder)) {
                    String buyTimes = (String) args.jsonParamForkey("buyTimes");
                    String betOption = (String) args.jsonParamForkey("betOption");
                    if (TextUtils.isEmpty(betOption)||TextUtils.isEmpty(buyTimes)) {
                        return super.execute(action, args, callbackContext);
                    }
                    param.put(PayParamKeys.isPkBetOrderKey, isPKBetOrder);
                    param.put(PayParamKeys.betOptionKey, betOption);
                    param.put(PayParamKeys.buyTimesKey, buyTimes);
                } else {
                    param.put(PayParamKeys.isChangePartiTimesKey, "1");
                }
                CouponPaySection couponPaySection = new CouponPaySection(AppContext.getInstance().getContext(), param);
                PayDispatcher.getInstance().startPayActivity(couponPaySection);

                isSuccess = true;
            }
        } else {
            return super.execute(action, args, callbackContext);
        }
        return isSuccess;
    }

    /**
     * Register recharge plugin into the plugin service.
     */
    public static void registerPlugin() {
        // The web container bundle is started before the lookup; if JSPluginService is missing,
        // neither action is mapped.
        ServiceLocator.loadAndStartBundle("com.netease.plugin.webcontainer");
        JSPluginService jsPlugin = ServiceLocator.getService(JSPluginService.class);
        if (jsPlugin != null) {
            jsPlugin.addJSPlugin("pay", new PayPlugin());
            jsPlugin.addJsMapping("pay", "recharge", "CPJsApi.account.recharge", true, true);
            jsPlugin.addJsMapping("pay", "payOrder", "CPJsApi.account.payOrder", true, true);

        }
    }
}
