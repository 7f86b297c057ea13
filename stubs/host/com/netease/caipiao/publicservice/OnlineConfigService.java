// Stand-in for the host app's online config service (the real one ships with the host).
package com.netease.caipiao.publicservice;

public interface OnlineConfigService {

    /** The value, or null/empty when unset. */
    String getOnlineConfigByKey(String key);
}
