/*
 * Bundle-manager callback that ignores progress updates and, on completion, shows a short "plugin
 * finished" toast on the application context, whatever the count.
 */
package com.netease.plugin.luckybuy.context;

import android.widget.Toast;

import org.elteria.apkplug.service.AsyncEventListener;

final class PluginFinishListener implements AsyncEventListener {

    final LuckBuyApplication application;

    PluginFinishListener(LuckBuyApplication application) {
        this.application = application;
    }

    public void onProgress(int done, int total) {

    }

    public void onFinish(int count) {
        Toast.makeText(application, "plugin finished", Toast.LENGTH_SHORT).show();
    }

}
