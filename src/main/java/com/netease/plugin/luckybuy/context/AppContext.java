/*
 * Process-wide singleton holding the application Context and values derived from it: the product
 * name and version from manifest meta-data, a private preferences file, a device id and the total
 * memory size. LuckBuyApplication passes itself to init at startup. getContext, getPrefs,
 * getDeviceId and getTotalMemory all depend on the context stored there. The device id and memory
 * size are looked up on first request and then cached in fields, while channel and the ready flag
 * are plain holders set by other code.
 */
package com.netease.plugin.luckybuy.context;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.tech.baseservice.GlobalCacheService;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;

import plugin.luckybuy.PluginUtils;

public final class AppContext {

    private static AppContext instance;
    /**
     * Filled only by setContext and kept apart from the context field, so setting it changes
     * nothing that getContext or the lazy getters use.
     */
    public WeakReference<Context> contextRef;
    private Context context;
    private String channel;
    private SharedPreferences prefs;
    /**
     * The first three dot-separated parts of the VERSION meta-data, stored as ints; null until
     * init parses it.
     */
    private int[] version;
    /**
     * Total RAM in megabytes; zero or below means it has not been read yet, so getTotalMemory
     * tries again.
     */
    private int totalMemory;
    private String product = "caipiao_client";
    private boolean ready;
    private String deviceId;

    private AppContext() {

    }

    public static AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * This reads PRODUCT and VERSION from manifest meta-data. Any exception is printed and
     * swallowed, so version may stay null.
     */
    public final void init(Context context) {
        this.context = context;

        try {
            final PackageManager pm = context.getPackageManager();
            final ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A missing meta-data bundle throws here, and the catch leaves product at its default.
            final String productName = appInfo.metaData.getString("PRODUCT");
            final String versionNumber = appInfo.metaData.getString("VERSION");

            if (!PluginUtils.isNullOrEmpty(productName)) {
                product = productName;
            }

            // Each part is parsed with a fallback of 0, and absent trailing parts stay 0 from the
            // new array, so "4.1" yields {4, 1, 0} and "4.x.2" yields {4, 0, 2}.
            final String[] array = versionNumber.split("\\.");
            version = new int[3];
            for (int i = 0; i < array.length; i++) {
                version[i] = PluginUtils.parseIntOrDefault(array[i], 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = context.getSharedPreferences("lucky_buy", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public final void setContext(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    public final String getDeviceId() {
        // Only a null or empty id triggers a lookup; once any non-empty value is stored, it is
        // returned without rechecking. The global cache's "deviceId" entry is tried first and
        // turned into a string, and the device services are queried only when that gives nothing.
        if (PluginUtils.isNullOrEmpty(deviceId)) {
            GlobalCacheService globalCacheService = ServiceManager.getInstance()
                    .getGlobalCacheService();
            if (globalCacheService != null) {
                Object cachedId = globalCacheService.get("deviceId");
                deviceId = cachedId == null ? null : "" + cachedId;
            }
            if (PluginUtils.isNullOrEmpty(deviceId)) {
                loadDeviceId();
            }
        }
        return deviceId;
    }

    /**
     * Requires at least ten characters, at least one of which is neither '0' nor ':'. Null, short
     * ids and ids made only of zeros and colons fail.
     */
    private static boolean isValidId(String deviceId) {
        boolean valid = false;
        if (deviceId != null && deviceId.length() >= 10) {
            for (int i = 0; i < deviceId.length(); i++) {
                char c = deviceId.charAt(i);
                if (c != '0' && c != ':') {
                    valid = true;
                    break;
                }
            }
        }
        return valid;
    }

    /**
     * Tries the telephony device id and falls back to the Wi-Fi MAC address when that fails
     * isValidId. The last value read stays in deviceId even when it is not valid.
     */
    private boolean loadDeviceId() {
        if (context == null) {
            return false;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            deviceId = telephonyManager.getDeviceId();
        }
        if (!isValidId(deviceId)) {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                try {
                    WifiInfo info = wifiManager.getConnectionInfo();
                    if (info != null) {
                        deviceId = info.getMacAddress();
                    }
                } catch (Exception ignore) {
                }
            }
        }
        return isValidId(deviceId);
    }

    public final String getChannel() {
        return channel;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final boolean isReady() {
        return ready;
    }

    public final int getTotalMemory() {
        // Reads the first line of /proc/meminfo, takes its second whitespace-separated token as
        // kilobytes and shifts right by 10 to get megabytes: 3986440 kB gives 3893. An IOException
        // leaves the field unchanged, so the next call reads the file again.
        if (totalMemory <= 0) {
            ActivityManager manager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            if (manager == null) {
                totalMemory = -1;
            } else {
                manager.getMemoryInfo(memoryInfo);
            }
            // /proc/meminfo:MemTotal 3986440 kB
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
                String strInit = reader.readLine();
                String[] str = strInit.split("\\s+");
                long totalInit = Long.valueOf(str[1]);
                totalMemory = (int) (totalInit >> 10);
                reader.close();
            } catch (IOException e) {
                AppLog.info("AppContext", e.getMessage());
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        AppLog.info("AppContext", e.getMessage());
                    }
                }
            }
        }
        return totalMemory;
    }

}
