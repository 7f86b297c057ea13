/*
 * Application entry point that boots the plugin framework and publishes this app's implementations
 * of shared services to bundles. onCreate reuses a running framework or starts one, then hands its
 * system bundle context to ServiceManager. It registers one implementation per service interface,
 * initialises the bundle manager and starts MyActivator. AppContext is initialised last. A bundle
 * can look up a service only after its registerService call has run.
 */
package com.netease.plugin.luckybuy.context;

import android.app.Application;

import com.netease.caipiao.publicservice.LotteryService;
import com.netease.caipiao.publicservice.SessionInfoService;
import com.netease.caipiao.publicservice.payservice.PayService;
import com.netease.caipiao.publicservice.payservice.PayThirdService;
import com.netease.plugin.circle.service.CircleDuoBaoService;
import com.netease.plugin.luckybuy.framework.MyActivator;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.tech.baseservice.AccountInfoService;
import com.netease.tech.baseservice.AppInfoService;
import com.netease.tech.baseservice.EventWatcherService;
import com.netease.tech.uibus.UIBusService;

import org.osgi.framework.BundleContext;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.FrameworkInstance;
import org.elteria.apkplug.service.BundleManagerService;

import plugin.luckybuy.AppInfoProvider;
import plugin.luckybuy.DuoBaoServiceImpl;
import plugin.luckybuy.LotteryServiceImpl;
import plugin.luckybuy.NoopEventWatcherService;
import plugin.luckybuy.PayServiceImpl;
import plugin.luckybuy.PayThirdServiceImpl;
import plugin.luckybuy.PlaceholderAccountInfoService;
import plugin.luckybuy.ServiceLocator;
import plugin.luckybuy.SessionInfoServiceImpl;
import plugin.luckybuy.UIBusServiceImpl;

public class LuckBuyApplication extends Application {

    private AppContext appContext;

    public void onCreate() {
        super.onCreate();

        FrameworkInstance frameworkInstance = FrameworkFactory.getInstance().getFramework();
        // An already running framework is reused; only when none exists is one started, with a
        // null configuration.
        if (frameworkInstance == null) {
            frameworkInstance = FrameworkFactory.getInstance().start(getApplicationContext(), null);
        }

        BundleContext bundleContext = frameworkInstance.getSystemBundleContext();
        ServiceManager.getInstance().init(bundleContext);
        // service for base.
        bundleContext.registerService(AppInfoService.class.getName(), new AppInfoProvider(this), null);
        bundleContext.registerService(LotteryService.class.getName(),
                new LotteryServiceImpl(this), null);
        bundleContext.registerService(EventWatcherService.class.getName(),
                new NoopEventWatcherService(), null);
        bundleContext.registerService(UIBusService.class.getName(), new UIBusServiceImpl(), null);

        // publicservice for publicservice.
        bundleContext.registerService(PayService.class.getName(), new PayServiceImpl(), null);
        bundleContext.registerService(PayThirdService.class.getName(), new PayThirdServiceImpl(),
                null);
        bundleContext.registerService(SessionInfoService.class.getName(),
                new SessionInfoServiceImpl(), null);
        bundleContext.registerService(AccountInfoService.class.getName(),
                new PlaceholderAccountInfoService(), null);

        // duobao service.
        bundleContext.registerService(CircleDuoBaoService.class.getName(), new DuoBaoServiceImpl(),
                null);

        // The listener passed here shows a toast when the bundle manager reports that it has
        // finished.
        ServiceLocator.getService(BundleManagerService.class)
                .init(LuckBuyApplication.this, new PluginFinishListener(this));
        new MyActivator().onStart(bundleContext);

        // AppContext receives this Application only here, after every service registration and
        // after MyActivator.onStart.
        appContext = AppContext.getInstance();
        appContext.init(this);
    }

}
