/*
 * Static helpers used across the plugin: relative time and expiry text, dp/sp to pixel conversion,
 * stream reading, lenient number parsing and formatting, MD5 hex digests, and URI query parsing.
 * Account, login, routing, tracking and app-info helpers look their host services up through
 * ServiceManager or ServiceLocator. When a service is missing they return null or false or do
 * nothing, rather than failing. Resource, broadcast and package helpers use the context held by
 * AppContext.
 */
package plugin.luckybuy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.caipiao.publicservice.LotteryService;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.context.AppContext;
import com.netease.plugin.luckybuy.framework.LuckyBuyUriRouter;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.tech.baseservice.AccountInfo;
import com.netease.tech.baseservice.AccountInfoService;
import com.netease.tech.baseservice.AppInfoService;
import com.netease.tech.baseservice.EventWatcherService;
import com.netease.tech.uibus.UIBusService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public final class PluginUtils {

    public static boolean isNullOrEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNullOrEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    /**
     * Compares character by character, so a String and a StringBuilder with the same text are
     * equal; two nulls are equal, and one null is not.
     */
    public static boolean contentEquals(CharSequence cs1, CharSequence cs2) {
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null) {
            return false;
        }
        final int length1 = cs1.length();
        if (length1 != cs2.length()) {
            return false;
        }

        // When both values are Strings, String.equals does the comparison instead of the loop.
        if (cs1 instanceof String && cs2 instanceof String) {
            return cs1.equals(cs2);
        }
        for (int i = 0; i < length1; ++i) {
            if (cs1.charAt(i) != cs2.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取时间描述
     */
    public static String getTimeAgo(Context context, Long updateTime) {
        // Null, zero, or a time later than now gives the "never" text. Otherwise the largest unit
        // that fits is used, with 30-day months and 365-day years, and the count is truncated.
        long now = System.currentTimeMillis();
        String timeAgoString = null;
        // 给定值为空、为0或晚于当前时间
        if (updateTime == null || updateTime == 0 || now - updateTime < 0) {
            timeAgoString = context.getString(R.string.never);
        } else {
            // For example, a diff of 5,400,000 ms (90 minutes) is not under an hour but is under a
            // day, so hours = 1 and the result is "1" followed by the before_hour text.
            long diff = now - updateTime;
            long minutes = diff / (60 * 1000);
            long hours = diff / (60 * 60 * 1000);
            long days = diff / (24 * 60 * 60 * 1000);
            // The l suffix forces long arithmetic; 30*24*60*60*1000 is 2,592,000,000, which is
            // past the int maximum and would overflow as int.
            long months = diff / (30l * 24 * 60 * 60 * 1000);
            long years = diff / (365l * 24 * 60 * 60 * 1000);
            // 不到1分钟
            if (diff < 60 * 1000) {
                timeAgoString = context.getString(R.string.just_now);
            }
            // 不到一个小时：返回x分钟前
            else if (diff < 60 * 60 * 1000) {
            	timeAgoString = minutes + context.getString(R.string.before_minute);
            }
            // 不到一天：返回x小时前
            else if (diff < 24 * 60 * 60 * 1000) {
            	timeAgoString = hours + context.getString(R.string.before_hour);
            }
            // 不到30天：返回x天前
            else if (diff < 30l * 24 * 60 * 60 * 1000) {
            	timeAgoString = days + context.getString(R.string.before_day);
            }
            // 不到1年：返回x个月前
            else if (diff < 365l * 24 * 60 * 60 * 1000) {
            	timeAgoString = months + context.getString(R.string.before_month);
            }
            // 返回x年前
            else {
            	timeAgoString = years + context.getString(R.string.before_year);
            }
        }
        return timeAgoString;
    }

    /**
     * dp转像素
     *
     * @param dp dp值
     * @return 象素值
     */
    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values; for example,
        // density 1.5 and 3 dp give 4.5 + 0.5 = 5.0, so 5 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * sp转像素
     *
     * @param sp sp值
     * @return 象素值
     */
    public static int spToPx(Context context, int sp) {
        // scaledDensity also includes the user's font-size setting, so sp values follow it.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5);
    }

    /**
     * 从流中读取字节数组 流为null、尚未读到数据即出错或内存不足时返回null
     *
     * @param stream 字节流
     * @return 字节数组
     */
    public static byte[] readBytes(InputStream stream) {
        // Reads in 512-byte chunks into an in-memory buffer; the stream is not closed here.
        if (stream != null) {
            ByteArrayOutputStream outputStream = null;
            outputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[512];
            int readlen = 0;
            long readcount = 0;
            try {
                // The loop ends when read returns 0 or -1.
                while ((readlen = stream.read(buf, 0, 512)) > 0) {
                    outputStream.write(buf, 0, readlen);
                    readcount += readlen;
                }
            } catch (IOException e) {
                // An IOException after some data has been read keeps what was read so far, so
                // partial contents are returned.
                if (readcount == 0) {
                    return null;
                }
            } catch (OutOfMemoryError e) {
                return null;
            }

            return outputStream.toByteArray();
        }
        return null;
    }



    /**
     * 字符串转数字，兼容小数点
     */
    public static int parseIntOrDefault(String intString, int defaultValue) {
        // Drops anything from the first dot on; for example, "12.7" parses as 12, while text that
        // is not a number, or a number past the int range, gives defaultValue.
        int result = defaultValue;
        if (!TextUtils.isEmpty(intString)) {
            int dotPos = intString.indexOf(".");
            String numString = intString;
            // dotPos must be above 0, so ".5" is kept whole, fails to parse, and returns
            // defaultValue.
            if (dotPos > 0) {
                numString = intString.substring(0, dotPos);
            }
            try {
                result = Integer.parseInt(numString);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 距离过期时间描述
     */
    public static String getTimeUntilExpiry(Context context, Long expiredTime) {
        // Counts down to expiredTime using the same unit boundaries as getTimeAgo. No time left
        // gives the "expired" text.
        long now = System.currentTimeMillis();
        String timeAgoString = null;
        long diff = expiredTime - now;
        if (diff <= 0) {// 剩余时间不大于零即视为已过期
            timeAgoString = context.getString(R.string.expired);
            return timeAgoString;
        } else {
            long minutes = diff / (60 * 1000);
            long hours = diff / (60 * 60 * 1000);
            long days = diff / (24 * 60 * 60 * 1000);
            long months = diff / (30l * 24 * 60 * 60 * 1000);
            long years = diff / (365l * 24 * 60 * 60 * 1000);
            // 不到1分钟
            if (diff < 60 * 1000) {
                // Under one minute shows only the within_one_minute text, with no count.
                timeAgoString = "";
                timeAgoString = timeAgoString + context.getString(R.string.within_one_minute);
            }
            // 不到一个小时：返回x分钟后
            else if (diff < 60 * 60 * 1000) {
                timeAgoString = minutes + context.getString(R.string.after_minute);
            }
            // 不到一天：返回x小时后
            else if (diff < 24 * 60 * 60 * 1000) {
                timeAgoString = hours + context.getString(R.string.after_hour);
            }
            // 不到30天：返回x天后
            else if (diff < 30l * 24 * 60 * 60 * 1000) {
                timeAgoString = days + context.getString(R.string.after_day);
            }
            // 不到1年：返回x个月后
            else if (diff < 365l * 24 * 60 * 60 * 1000) {
                timeAgoString = months + context.getString(R.string.after_month);
            }
            // 返回x年后
            else {
                // 不少于20年的视为不过期
                if (years >= 20) {
                    // Twenty or more years returns the no_expired text, and returns early so the
                    // expire suffix is not appended.
                    timeAgoString = context.getString(R.string.no_expired);
                    return timeAgoString;
                }
                timeAgoString = years + context.getString(R.string.after_year);
            }
            // Every branch that reaches here gets the expire suffix, for example "3" + after_day +
            // expire.
            timeAgoString = timeAgoString + context.getString(R.string.expire);
        }
        return timeAgoString;
    }

    /**
     * 格式化中奖概率
     */
    public static String formatRate(float rate) {
        // Negative rates come back as raw float text, so -1 gives "-1.0". Rates for which
        // round(rate*1000)/10 is 0 in integer division, such as 0.003 (3/10 = 0), give "0".
        if (rate < 0) {
            return String.valueOf(rate);
        } else if (Math.round(rate * 1000) / 10 == 0) {// 小数点后面的数字四舍五入取整后，概率为0. 例如：0.003取对应概率为0.0
            return "0";
        } else {
            // The pattern has no fraction digits, so the rate is rounded to a whole number; 2.4
            // gives "2".
            DecimalFormat df = new DecimalFormat("#0");
            return df.format(rate);
        }

    }

    public static float parseFloatOrDefault(String str) {
        // -1 is the result for null, empty or unparseable text, so callers cannot tell these cases
        // apart from a real -1.
        float result = -1;
        if (!TextUtils.isEmpty(str)) {
            try {
                result = Float.parseFloat(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String md5(String input) {
        String s = input;
        try {
            MessageDigest digest = null;
            // The 16-byte digest becomes 32 lowercase hex characters.
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(input.getBytes());
            byte[] md5bytes = digest.digest();

            StringBuilder sb = new StringBuilder();
            for (byte b : md5bytes) {
                // Masking with 0xff stops negative bytes from sign-extending, and the loop below
                // pads single digits with a leading zero.
                String hex = Integer.toHexString(b & 0xff);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            s = sb.toString();

        } catch (Exception e) {
            // On any exception the input is returned unchanged; a null input throws inside the
            // try, so the method returns null.
            e.printStackTrace();
        }
        return s;
    }

    /**
     * A null Uri gives an empty map, as does a Uri with no query.
     */
    public static HashMap<String, String> parseQueryParams(final Uri url) {

        HashMap<String, String> params;
        if (url == null) {
            params = new HashMap<String, String>();
        } else {
            params = new HashMap<String, String>();
            for (String name : getQueryKeys(url)) {
                // getQueryParameter returns the first decoded value for a key, so for repeated
                // keys only the first value is kept.
                params.put(name, url.getQueryParameter(name));
            }
        }

        return params;
    }

    /**
     * Returns the keys found in this URI's raw query string.
     *
     * @param url
     * @return the URI's query keys, in the order they are first
     *         encountered. Keys which occur without a value, such as
     *         {@code "foo"} in {@code "?foo"}, are included. Duplicate keys
     *         are returned once. If the URI has no query this returns an
     *         empty set.
     */
    private static Set<String> getQueryKeys(Uri url) {
        // Splits the raw query on '&' and takes each key up to its '='. For "a=1&b&a=2" it reads
        // "a", then "b" (the next '=' lies past its '&'), then "a" again, which the set drops,
        // giving {a, b}.
        String query = url.getEncodedQuery();
        if (query == null) {
            return Collections.emptySet();
        }

        Set<String> names = new LinkedHashSet<String>();
        int start = 0;
        do {
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;

            int separator = query.indexOf('=', start);
            // An '=' found past the current '&' belongs to a later pair, so the whole segment is
            // taken as the key.
            if (separator > end || separator == -1) {
                separator = end;
            }

            String name = query.substring(start, separator);
            // An empty query still runs the loop once and adds an empty key.
            names.add(URLDecoder.decode(name));

            // Move start past the next '&'.
            start = end + 1;
        } while (start < query.length());

        return Collections.unmodifiableSet(names);
    }

    /**
     * 获取已登录用户信息 如果用户没有登录，返回null
     */
    public static AccountInfo getLoggedInAccount() {
        // Returns the account only when the user name and session are both non-empty and the state
        // is 1; otherwise it returns null, even if the service has an account object.
        AccountInfo accountInfo = null;
        AccountInfoService accountInfoService = (AccountInfoService) ServiceLocator.getServiceByName(AccountInfoService.class.getName());
        if (accountInfoService != null) {
            accountInfo = accountInfoService.getAccountInfo();
        }

        // 完全没有登录,返回空
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.getUserName()) || TextUtils.isEmpty(accountInfo.getSession())
                || accountInfo.getState() != 1) {
            return null;
        } else {
            return accountInfo;
        }
    }

    public static void autoLogin() {
        // Does nothing when no LotteryService is registered.
        LotteryService lotteryService = (LotteryService) ServiceLocator.getServiceByName(LotteryService.class.getName());
        if (lotteryService != null) {
            lotteryService.autoLogin();
        }
    }

    /**
     * 获取用户名
     */
    public static String getUserName() {
        // Checks only the user name, not the session or state, so it can return a name when
        // getLoggedInAccount returns null.
        String username = null;
        AccountInfoService accountInfoService = (AccountInfoService) ServiceLocator.getServiceByName(AccountInfoService.class.getName());
        if (accountInfoService != null) {
            AccountInfo accountInfo = accountInfoService.getAccountInfo();
            if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getUserName())) {
                username = accountInfo.getUserName();
            }
        }
        return username;
    }

    /**
     * Returns false when the UIBusService is missing or the uri is null or empty; otherwise it
     * returns the service's result.
     */
    public static boolean openUri(String uri, Bundle extras) {
        UIBusService uiBusService = ServiceManager.getInstance().getUIBusService();
        if (uiBusService != null && !isNullOrEmpty(uri)) {
            // A uri with no scheme gets the router's custom scheme; for example, "detail?id=1"
            // becomes "<scheme>://detail?id=1".
            if (uri.contains("://")) {
                return uiBusService.openUri(uri, extras);
            } else {
                return uiBusService.openUri(LuckyBuyUriRouter.getCustomScheme() + "://" + uri, extras);
            }
        }
        return false;
    }

    /**
     * 统计方法
     */
    public static void trackEvent(String eventId, String logParams) {
        // The event is dropped when no EventWatcherService is present.
        EventWatcherService eventWatcherService = ServiceManager.getInstance().getEventWatcherService();
        if (eventWatcherService != null) {
            eventWatcherService.addEvent(eventId, logParams);
        }
    }

    public static Intent createPackageIntent(String action) {
        Context ctx = AppContext.getInstance().getContext();
        if (ctx != null) {
            Intent intent = new Intent(action);
            // Limits the intent to this app's package, so only components in the same package
            // receive it.
            intent.setPackage(ctx.getPackageName());
            return intent;
        }
        return null;
    }

    public static boolean sendPackageBroadcast(String action) {
        // Returns true only when a context exists and the broadcast was sent.
        Intent intent = createPackageIntent(action);
        Context context = AppContext.getInstance().getContext();
        if (context != null && intent != null) {
            context.sendBroadcast(intent);
            return true;
        }
        return false;
    }

    public static String urlEncode(String url) {
        // Null or empty input, or an encoding failure, returns the input unchanged.
        String result = url;
        if (!isNullOrEmpty(url)) {
            try {
                result = URLEncoder.encode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // ignore
            }
        }
        return result;
    }

    /**
     * 运行模式，true = 测试模式
     */
    public static boolean isTestMode() {
        // Defaults to false when no AppInfoService is present.
        boolean isTest = false;
        AppInfoService appInfoService = ServiceManager.getInstance().getAppInfoService();
        if (appInfoService != null) {
            isTest = appInfoService.isTest();
        }
        return isTest;
    }

    public static int getColor(int resId) {
        // Uses the AppContext context, so it resolves against that context's resources.
        return AppContext.getInstance().getContext().getResources().getColor(resId);
    }

    public static String getString(int resId) {
        return AppContext.getInstance().getContext().getResources().getString(resId);
    }

    /**
     * 联系别的模块的自动参与功能入口
     */
    public static void openAutoParticipate(String productId, String payOrderId, int coutDownNum, String currentPage) {
        // Builds a fixed URI whose partiStatus is always 1, then adds each other parameter only
        // when it is non-empty or positive. For example, productId "p1" with a countdown of 0
        // gives "<prefix>partiStatus=1&productId=p1&". The trailing '&' is kept.
        UIBusService uiBusService = ServiceManager.getInstance().getUIBusService();
        if (uiBusService != null) {
            String partiMessage = null;
            StringBuilder sb = new StringBuilder();
            sb.append("ntescaipiao://hyg_autoparti?");
            sb.append("partiStatus=" + 1 + "&");
            if (!TextUtils.isEmpty(partiMessage)) {
                sb.append("partiMessage=" + partiMessage + "&");
            }
            if (!TextUtils.isEmpty(payOrderId)) {
                sb.append("payOrderId=" + payOrderId + "&");
            }
            if (coutDownNum > 0) {
                sb.append("coutDownNum=" + coutDownNum + "&");
            }
            if (!TextUtils.isEmpty(productId)) {
                sb.append("productId=" + productId + "&");
            }
            if (!TextUtils.isEmpty(currentPage)) {
                sb.append("currentPage=" + currentPage + "&");
            }
            uiBusService.openUri(sb.toString(), null);
        }
    }

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static String getPluginPackageName() {
        // Falls back to the fixed plugin package name when the bundle reports an empty name.
        String pluginPackageName = ServiceManager.getInstance().getBundleContext().getBundle().getPackageName();
        if (isNullOrEmpty(pluginPackageName)) {
            pluginPackageName = "com.netease.plugin.luckybuy";
        }
        return pluginPackageName;
    }

}
