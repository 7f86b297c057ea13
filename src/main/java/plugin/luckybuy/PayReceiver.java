/*
 * Receives the pay-result broadcast for PayPlugin and answers the stored JS callback, adding
 * rechargeId when the call was a recharge. Registration is guarded by plugin.receiving. register
 * sets the flag after registering with the application context, and onReceive clears it after
 * unregistering, so the flag tracks whether any receiver is live. Because the receiver reads
 * callbackContext and rechargeId from the plugin at delivery time, whichever receiver is
 * registered serves the latest call.
 */
package plugin.luckybuy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.netease.plugin.luckybuy.context.AppContext;
import com.netease.plugin.luckybuy.context.AppLog;

import org.json.JSONObject;

final class PayReceiver extends BroadcastReceiver {
    final PayPlugin plugin;
    PayReceiver(PayPlugin plugin) {
        super();
        this.plugin = plugin;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BroadcastActions.PAY_RESULT_ACTION.equals(intent.getAction())) {
            JSONObject data = new JSONObject();
            try {
                if (plugin.webView != null) {

                    // payOrder sets rechargeId to null, so only a recharge call with a non-empty
                    // id adds it; for example, an id of "r1" gives
                    // {"rechargeId":"r1","result":"success"}.
                    if (!TextUtils.isEmpty(plugin.rechargeId)) {
                        data.put("rechargeId", plugin.rechargeId);
                    }
                    data.put("result", "success");
                    plugin.callbackContext.success(data);
                }
            } catch (Exception e) {
                // Failures are logged and swallowed so that unregistering and clearing the flag
                // always happen.
                AppLog.info("registerexcepiton", e.toString());
            }

            // Unregisters from the same application context that register used, then clears the
            // flag so the next call can register again.
            AppContext.getInstance().getContext().unregisterReceiver(this);
            plugin.receiving = false;
        }
    }


    public void register() {
        // Returns early while any receiver for this plugin is registered, so at most one is
        // registered at a time.
        if (plugin.receiving) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.PAY_RESULT_ACTION);
        AppContext.getInstance().getContext().registerReceiver(this, filter);

        plugin.receiving = true;
    }


}
