// Stand-in for the host app's app-info service (the real one ships with the host).
package com.netease.tech.baseservice;

public interface AppInfoService {

    String getUserAgent();

    String getChannel();

    String getProduct();

    String getVersion();

    String getVersionCode();

    int getAPILevel();

    boolean isTest();
}
