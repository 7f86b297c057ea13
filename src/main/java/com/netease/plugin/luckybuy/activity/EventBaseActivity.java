/*
 * Activity base that reports each lifecycle step (create, destroy, resume, pause) to the event
 * watcher service under the class's simple name. When the host app's version code is 4120 or
 * higher, each event also carries the detail from getEventDetail. onResume also records the
 * activity as the app context's current context.
 */
package com.netease.plugin.luckybuy.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.plugin.luckybuy.context.AppContext;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.tech.baseservice.AppInfoService;
import com.netease.tech.baseservice.EventWatcherService;

import plugin.luckybuy.PluginUtils;

/**
 * 在生命周期中向事件统计服务发送事件的Activity
 *
 */
public class EventBaseActivity extends Activity {

    /**
     * Fetched once in onCreate; when it is null, no events are sent for this activity.
     */
    private EventWatcherService eventWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.eventWatcher = ServiceManager.getInstance()
                .getEventWatcherService();
        if (eventWatcher != null) {
            sendEvent(eventWatcher,"pl");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventWatcher != null) {
            sendEvent(eventWatcher,"pd");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (eventWatcher != null) {
            sendEvent(eventWatcher,"pr");
        }
        // Runs on every resume, so the app context holds the activity most recently resumed.
        AppContext.getInstance().setContext(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (eventWatcher != null) {
            sendEvent(eventWatcher,"pp");
        }
    }
    
    private void sendEvent(EventWatcherService service, String type) {

        AppInfoService appInfoService = ServiceManager.getInstance()
                .getAppInfoService();
        // Nothing is sent without the app info service or with an empty version code.
        if (service != null && appInfoService != null && !TextUtils.isEmpty(appInfoService.getVersionCode())) {
            // 版本号4120及以上时附带事件详情
            if (PluginUtils.parseIntOrDefault(appInfoService.getVersionCode(), -1) >= 4120) {
                service.addEvent(type, this.getClass()
                        .getSimpleName(), getEventDetail());
            } else {
                service.addEvent(type, this.getClass()
                        .getSimpleName());

            }
        }
    }
    
    /**
     * Subclasses override this to attach detail to their events; the default null adds none.
     */
    protected String getEventDetail() {
        return null;
    }
}
