/*
 * Bridges a JavaScript "euroPay" call from the web container to a native pay screen and answers
 * the page through its JS callback. execute stores the callback and registers an EuroPayReceiver
 * bound to this plugin. It then copies four string parameters into a map and hands an
 * EuroPayMethod built from them to PayDispatcher. When the pay-result broadcast arrives, the
 * receiver reads callbackContext from this plugin, so the field must be set before the screen
 * starts. registerPlugin installs the plugin under "europay" and maps its script name to the
 * "euroPay" action.
 */
package plugin.luckybuy;

import com.netease.plugin.luckybuy.context.AppContext;
import com.netease.plugin.luckybuy.pay.EuroPayMethod;
import com.netease.plugin.luckybuy.pay.PayDispatcher;
import com.netease.plugin.luckybuy.pay.PayParamKeys;
import com.netease.plugin.webcontainer.jsbridge.LDJSCallbackContext;
import com.netease.plugin.webcontainer.jsbridge.LDJSParams;
import com.netease.plugin.webcontainer.jsbridge.LDJSPlugin;
import com.netease.plugin.webcontainer.jsbridge.service.JSPluginService;

import java.util.HashMap;

public final class EuroPayPlugin extends LDJSPlugin {
    /**
     * Callback of the latest "euroPay" call, read by EuroPayReceiver; a later call overwrites it,
     * so only the most recent caller gets the result.
     */
    LDJSCallbackContext callbackContext;
    private EuroPayReceiver receiver;

    public EuroPayPlugin() {
    }

    public final boolean execute(String action, LDJSParams args, LDJSCallbackContext callbackContext) {
        boolean isSuccess;

        if ("euroPay".equals(action)) {
            this.callbackContext = callbackContext;

            // One receiver is created lazily and kept for later calls, and register is called
            // again on every call because the receiver unregisters itself after each result.
            if(receiver==null)
                receiver = new EuroPayReceiver(this);
            receiver.register();


            // The four values are passed on as read, with no emptiness check; the casts throw
            // ClassCastException if a value is present but not a String.
            String matchCode = (String) args.jsonParamForkey("matchCode");
            String betOption= (String) args.jsonParamForkey("betOption");

            String payAmount= (String) args.jsonParamForkey("payAmount");
            String orderType = (String)args.jsonParamForkey("orderType");


            HashMap<String, String> param = new HashMap<>();
            param.put(PayParamKeys.matchCodeKey, matchCode);
            param.put(PayParamKeys.betOptionKey,betOption);
            param.put(PayParamKeys.payAmountKey,payAmount);
            param.put(PayParamKeys.orderTypeKey,orderType);



            EuroPayMethod euroPayMethod = new EuroPayMethod(AppContext.getInstance().getContext(),param);
            PayDispatcher.getInstance().startPayActivity(euroPayMethod);

            isSuccess = true;
        } else {
            // Any other action goes to the base plugin, and its return value is passed through
            // unchanged.
            return super.execute(action, args, callbackContext);
        }
        return isSuccess;
    }

    /**
     * Register euro pay plugin into the plugin service.
     */
    public static void registerPlugin() {
        // The web container bundle is started first so that JSPluginService can be looked up; if
        // the lookup yields null, nothing is registered.
        ServiceLocator.loadAndStartBundle("com.netease.plugin.webcontainer");
        JSPluginService jsPlugin = ServiceLocator.getService(JSPluginService.class);
        if (jsPlugin != null) {

            jsPlugin.addJSPlugin("europay", new EuroPayPlugin());

            // Exposes the "euroPay" action to page script under the name CPJsApi.euro.euroPay.
            jsPlugin.addJsMapping("europay", "euroPay", "CPJsApi.euro.euroPay", true, true);

        }
    }
}
