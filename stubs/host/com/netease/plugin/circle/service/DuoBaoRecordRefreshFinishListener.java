// Stand-in for the circle plug-in's refresh callback (the real one ships with that plug-in).
package com.netease.plugin.circle.service;

public interface DuoBaoRecordRefreshFinishListener {

    void onDuoBaoRecordRefreshFinish();
}
