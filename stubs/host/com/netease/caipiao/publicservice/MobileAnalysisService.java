// Stand-in for the host app's analysis log service (the real one ships with the host).
package com.netease.caipiao.publicservice;

public interface MobileAnalysisService {

    void sendCustomLog(String tag, String msg);
}
