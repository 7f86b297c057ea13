/*
 * Static helpers used across the plugin: a text check, relative-time text, dp-to-pixel conversion,
 * lenient integer parsing, the logged-in account lookup, URI routing and event tracking. The last
 * three reach host services through ServiceLocator or ServiceManager. When a service is missing
 * they do nothing, or return null or false.
 */
package plugin.luckybuy;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.framework.LuckyBuyUriRouter;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.tech.baseservice.AccountInfo;
import com.netease.tech.baseservice.AccountInfoService;
import com.netease.tech.baseservice.EventWatcherService;
import com.netease.tech.uibus.UIBusService;

/**
 * 抽出的一些无法归类的方法
 */

public final class LuckyBuyUtils {

    /**
     * Treats null and length 0 as empty, while whitespace does not count as empty; it accepts any
     * CharSequence.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Picks the largest unit that fits the elapsed time and appends a unit string resource to the
     * truncated count. Minutes are used below one hour, hours below one day, days below 30 days,
     * 30-day months below 365 days, and years beyond that. Example: a time 7,200,000 ms ago falls
     * in the hour branch and gives 2. Null, 0, a time in the future, or anything under one minute
     * gets a fixed resource string instead.
     */
    public static String formatTimeAgo(Context context, Long time) {
        String result = "";
        long now = System.currentTimeMillis();
        if (time == null || time == 0 || (now - time) < 0) {
            result = context.getString(R.string.lucky_coin_recharge);
        } else {
            long ago = now - time;
            if (ago < 60000) { // 小于1分钟
                result = context.getString(R.string.hint_address_detail_invalid);
            } else if (ago < 3600000) { // 小于1小时
                long minute = ago / 60000;
                result = minute + context.getString(R.string.back);
            } else if (ago < 86400000) { // 小于1天
                long hour = ago / 3600000;
                result = hour + context.getString(R.string.app_name);
            } else if (ago < 2592000000L) { // 小于1个月
                long day = ago / 86400000;
                result = day + context.getString(R.string.already_participate_num);
            } else if (ago < 31536000000L) { // 小于1年
                long month = ago / 2592000000L;
                result = month + context.getString(R.string.bank_pay_desc);
            } else {
                long year = ago / 31536000000L;
                result = year + context.getString(R.string.bank_recharge_title);
            }
        }
        return result;
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel; for example, 15 dp at
     * density 1.5 is 22.5 + 0.5, which gives 23.
     */
    public static int dp2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Cuts everything from the first dot before parsing, so "12.7" gives 12. A dot at index 0 is
     * not cut, so ".5" fails to parse. Null, empty or unparseable input returns -1, which cannot
     * be told apart from a parsed "-1".
     */
    public static int parseIntSafe(String value) {
        int result = -1;
        if (!TextUtils.isEmpty(value)) {
            String parseVal = value;
            int point = value.indexOf(".");
            if (point > 0) {
                parseVal = value.substring(0, point);
            }
            try {
                result = Integer.parseInt(parseVal);
            } catch (Exception e) {
                // ignore
            }
        }
        return result;
    }

    /**
     * Returns the account only when its user name and session are non-empty and its state equals
     * 1. Otherwise, or when no AccountInfoService is registered, it returns null.
     */
    public static AccountInfo getLoggedInAccount() {
        Object obj = ServiceLocator.getService(AccountInfoService.class.getName());
        AccountInfo accountInfo = (obj != null ? ((AccountInfoService) obj).getAccountInfo()
                : null);
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.getUserName())
                || TextUtils.isEmpty(accountInfo.getSession())
                || accountInfo.getState() != 1) {
            accountInfo = null;
        }

        return accountInfo;
    }

    /**
     * Prefixes a URI that lacks "://" with the router's custom scheme, so "detail" becomes the
     * scheme plus "://detail". Returns false when the UI bus is absent or the URI is empty;
     * otherwise it returns the bus result.
     */
    public static boolean openUri(String uri, Bundle params) {
        boolean ret = false;
        UIBusService uiBusService = ServiceManager.getInstance().getUIBusService();
        if (uiBusService != null && !LuckyBuyUtils.isEmpty(uri)) {
            ret = uri.contains("://") ? uiBusService.openUri(uri, params) : uiBusService
                    .openUri(LuckyBuyUriRouter.getCustomScheme() + "://" + uri, params);
        }
        return ret;
    }

    /**
     * Drops the event silently when no event watcher service is available.
     */
    public static void trackEvent(String event, String attrs) {
        EventWatcherService watcherService = ServiceManager.getInstance()
                .getEventWatcherService();
        if (watcherService != null) {
            watcherService.addEvent(event, attrs);
        }
    }

}
