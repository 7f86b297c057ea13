/*
 * Shows short text messages as centered toasts with a custom background. One Toast, created lazily
 * from the plugin bundle's APK context, is reused for every message; each call builds a fresh
 * TextView from the caller's context, attaches it, shows the toast, then detaches it. Null or
 * empty text shows nothing, and exceptions inside the show methods are swallowed.
 */
package plugin.luckybuy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.ServiceManager;

public final class ToastUtil {

    /**
     * Shared by all calls, so each new message reuses the same Toast object.
     */
    private static Toast toast;

    private static void ensureToast() {
        if (toast == null) {
            toast = new Toast(ServiceManager.getInstance().getBundleContext().getAPKContext());
        }
    }

    public static void showToast(Context context, String tip) {
        showToastWithDuration(context, tip, false);
    }

    /**
     * The string resource is resolved before the guarded call, so a failed lookup throws to the
     * caller.
     */
    public static void showToastRes(Context context, int res) {
        showToastWithDuration(context, context.getString(res), false);
    }

    public static void showToastWithDuration(Context context, String tip, boolean isLong) {
        try {
            if (!PluginUtils.isNullOrEmpty(tip)) {
                TextView tv = new TextView(context);
                // 15 dp converted to pixels for this device, used as padding on all four sides.
                int paddingDp = PluginUtils.dpToPx(context, 15);
                tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setBackgroundResource(R.drawable.toast_bg);
                tv.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
                tv.setText(tip);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(context.getResources().getColor(R.color.white));
                ensureToast();
                tv.setText(tip);
                toast.setView(tv);
                // isLong picks LENGTH_LONG, otherwise LENGTH_SHORT.
                toast.setDuration(isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Detaching the view after show leaves the shared Toast holding no view between
                // calls.
                toast.setView(null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same steps as showToastWithDuration but always short, with 18sp text and the network-error
     * icon on the left, 6 pixels from the text.
     */
    public static void showErrorToast(Context context, String tip) {
        try {
            if (!PluginUtils.isNullOrEmpty(tip)) {
                TextView tv = new TextView(context);
                int paddingDp = PluginUtils.dpToPx(context, 15);
                tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setBackgroundResource(R.drawable.toast_bg);
                tv.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
                tv.setText(tip); // 文案
                tv.setTextSize(18f); // 字体大小
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(context.getResources().getColor(R.color.white)); // 字体颜色

                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_net_error);
                tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tv.setCompoundDrawablePadding(6);
                ensureToast();
                tv.setText(tip);
                toast.setView(tv);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                toast.setView(null);
            }
        } catch (Exception e) {
        }
    }

}
