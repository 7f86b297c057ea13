// Stand-in for the apkplug framework's bundle manager (the real one ships with the host).
package org.elteria.apkplug.framework;

import android.content.Context;
import android.os.Handler;

import org.elteria.apkplug.service.AsyncEventListener;
import org.elteria.apkplug.service.BundleManagerService;
import org.osgi.framework.Bundle;

import java.util.ArrayList;
import java.util.List;

final class BundleManager implements BundleManagerService {

    private final SystemBundleContext systemContext;

    BundleManager(SystemBundleContext systemContext) {
        this.systemContext = systemContext;
    }

    public void init(Context context, final AsyncEventListener listener) {
        final List<Bundle> installed;
        synchronized (systemContext) {
            installed = new ArrayList<>(systemContext.bundles.values());
        }
        new Handler(context.getMainLooper()).post(new Runnable() {
            public void run() {
                for (int i = 0; i < installed.size(); i++) {
                    Bundle bundle = installed.get(i);
                    if (bundle.getState() != Bundle.ACTIVE) {
                        bundle.start();
                    }
                    listener.onProgress(i + 1, installed.size());
                }
                listener.onFinish(installed.size());
            }
        });
    }
}
