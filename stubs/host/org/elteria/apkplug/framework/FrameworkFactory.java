// Stand-in for the apkplug framework's entry point (the real one ships with the host).
package org.elteria.apkplug.framework;

import android.content.Context;

import org.elteria.apkplug.service.BundleManagerService;
import org.elteria.apkplug.service.StartActivityService;

import java.util.Properties;

public final class FrameworkFactory {

    private static final FrameworkFactory INSTANCE = new FrameworkFactory();

    private FrameworkInstance framework;

    public static FrameworkFactory getInstance() {
        return INSTANCE;
    }

    /** Null until start() has run. */
    public synchronized FrameworkInstance getFramework() {
        return framework;
    }

    /** Starts the framework once: the system bundle of the app with the framework's own services. */
    public synchronized FrameworkInstance start(Context context, Properties config) {
        if (framework == null) {
            Context appContext = context.getApplicationContext();
            SystemBundleContext systemContext = new SystemBundleContext(appContext);
            systemContext.registerService(StartActivityService.class.getName(),
                    new ActivityStarter(appContext), null);
            systemContext.registerService(BundleManagerService.class.getName(),
                    new BundleManager(systemContext), null);
            // ---- Host library services (ThirdLibSupportService, OnlineConfigService) are registered here. ----
            systemContext.registerService(com.netease.caipiao.publicservice.ThirdLibSupportService.class.getName(), new com.netease.caipiao.publicservice.ThirdLibSupportServiceImpl(), null);
            systemContext.registerService(com.netease.caipiao.publicservice.OnlineConfigService.class.getName(), new com.netease.caipiao.publicservice.OnlineConfigServiceImpl(appContext), null);
            systemContext.getBundle().start();
            framework = new FrameworkInstance(systemContext);
        }
        return framework;
    }
}
