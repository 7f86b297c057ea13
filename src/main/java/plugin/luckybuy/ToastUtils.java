/*
 * Shows short, centered toast messages using a custom TextView. One static Toast, created lazily
 * from the plugin bundle's APK context, is reused for every call. Each call builds a new TextView
 * from the caller's context, attaches it, shows it and then detaches it. A null or empty message
 * shows nothing. Any exception during building or showing is swallowed, so a failure is silent.
 */
package plugin.luckybuy;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.ServiceManager;

public final class ToastUtils {

    /**
     * Shared across all calls and both styles; each new message replaces the view on this same
     * object.
     */
    private static Toast toast;

    /**
     * Builds the toast from the bundle's APK context rather than from a caller's context, so it is
     * not tied to whichever context the first caller passed.
     */
    private static void initToast() {
        if (toast == null) {
            toast = new Toast(ServiceManager.getInstance().getBundleContext()
                    .getAPKContext());
        }
    }

    public static void showToast(Context context, String msg) {
        showTextToast(context, msg);
    }

    public static void showTextToast(Context context, String msg) {
        try {
            if (!LuckyBuyUtils.isEmpty(msg)) {
                TextView textView = new TextView(context);
                // Converts 15 dp to pixels for the current density; for example, it gives 30 px at
                // density 2.0.
                int padding = LuckyBuyUtils.dp2px(context, 15);
                textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
                textView.setBackgroundResource(R.drawable.select_item_plus);
                textView.setPadding(padding, padding, padding, padding);
                textView.setText(msg);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(context.getResources()
                        .getColor(R.color.text_search_history_item_color));
                initToast();
                textView.setText(msg);
                toast.setView(textView);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Clears the view reference after show, so the static toast does not keep the
                // TextView, or the context it was built from, between calls. The next call sets a
                // fresh view before showing.
                toast.setView(null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Works like showTextToast but uses 18 sp text and places a drawable to the left of the text,
     * 6 pixels away from it.
     */
    public static void showStyledToast(Context context, String msg) {
        try {
            if (!LuckyBuyUtils.isEmpty(msg)) {
                TextView textView = new TextView(context);
                int padding = LuckyBuyUtils.dp2px(context, 15);
                textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
                textView.setBackgroundResource(R.drawable.select_item_plus);
                textView.setPadding(padding, padding, padding, padding);
                textView.setText(msg);
                textView.setTextSize(18);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(context.getResources()
                        .getColor(R.color.text_search_history_item_color));
                textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                        .getDrawable(R.drawable.find_reduser_btn), null, null, null);
                textView.setCompoundDrawablePadding(6);
                initToast();
                textView.setText(msg);
                toast.setView(textView);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                toast.setView(null);
            }
        } catch (Exception e) {
        }
    }
}
