/*
 * Waits for the pay-result broadcast after EuroPayPlugin opens its pay screen and answers the
 * waiting JS callback with {"result":"success"}. setupFilter adds only that action to the
 * inherited filter. After the first matching broadcast the receiver unregisters itself, so each
 * new payment call must register it again.
 */
package plugin.luckybuy;

import android.content.Context;
import android.content.Intent;

import com.netease.plugin.luckybuy.context.AppContext;
import com.netease.plugin.luckybuy.context.AppLog;

import org.json.JSONObject;

final class EuroPayReceiver extends ManagedReceiver {
    final EuroPayPlugin plugin;
    protected EuroPayReceiver(EuroPayPlugin euroPayPlugin) {
        super(AppContext.getInstance().getContext());
        plugin = euroPayPlugin;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BroadcastActions.PAY_RESULT_ACTION.equals(intent.getAction())) {
            JSONObject data = new JSONObject();
            try {
                // The reply is sent only while the plugin has a web view; otherwise the result is
                // dropped, but unregister below still runs.
                if (plugin.webView != null) {

                    data.put("result", "success");
                    plugin.callbackContext.success(data);

                }
            } catch (Exception e) {
                // Errors from building the JSON or calling the callback are logged, not rethrown,
                // so the unregister step is always reached.
                AppLog.info("registerexcepiton", e.toString());
            }

            unregister();
        }

    }

    /**
     * @see ManagedReceiver#setupFilter()
     */
    @Override
    protected void setupFilter() {
        filter.addAction(BroadcastActions.PAY_RESULT_ACTION);
    }

}
