/*
 * Bundle activator for the lucky-buy plugin. onStart initialises the app context and builds the
 * broadcast action names from the host package name. It then copies bundled databases, looks up
 * host services and registers a URI router when a UI bus exists. It also publishes two fragment
 * services, registers a receiver for bundle installs and pay success, and starts the event center.
 * onStop stops the event center, then releases the router, the service registrations and the
 * receiver, relying on the fields that onStart filled.
 */
package com.netease.plugin.luckybuy.framework;

import android.content.Context;
import android.content.IntentFilter;

import com.netease.plugin.luckybuy.context.AppContext;
import com.netease.plugin.luckybuy.context.EventCenter;
import com.netease.plugin.luckybuy.service.LuckyBuyFragmentService;
import com.netease.plugin.luckybuy.service.LuckyBuyHomeFragmentService;
import com.netease.plugin.luckybuy.serviceimpl.LuckyBuyFragmentServiceImpl;
import com.netease.plugin.luckybuy.serviceimpl.LuckyBuyHomeFragmentServiceImpl;
import com.netease.tech.uibus.UIBusService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

import plugin.luckybuy.BroadcastActions;
import plugin.luckybuy.DatabaseTools;

public class MyActivator implements BundleActivator {

  private static final String PLUGIN_WEBVIEW_ID = "com.netease.plugin.webcontainer";
  /**
   * Holds every registration made in onStart so that onStop can unregister each one; the instance
   * block makes it non-null from construction.
   */
  private List<ServiceRegistration> serviceRegistrations;
  private PluginInstallReceiver listener;

  {
    serviceRegistrations = new ArrayList<>();
  }

  /**
   * Set only when a UI bus service was found at start, and cleared on stop.
   */
  LuckyBuyUriRouter uiRouter;

  @Override public void onStart(BundleContext ctx) {
      AppContext.getInstance().init(ctx.getAPKContext());
      // Each action is the host package name plus a suffix; for a package p this gives
      // p_.intent.action.PAY_SUCCESS. The names must be set before the filter below and the
      // fragments' receivers compare against them.
      BroadcastActions.paySuccessAction = AppContext.getInstance().getContext().getPackageName()
          + "_.intent.action.PAY_SUCCESS";
      BroadcastActions.refreshAccountAction = AppContext.getInstance().getContext().getPackageName()
          + "_.intent.action.REFRESH_ACCOUNT";
      BroadcastActions.closePayUnitedAction = AppContext.getInstance().getContext().getPackageName()
          + "_.intent.action.CLOSE_PAYUNITED";
      BroadcastActions.hygPrizeAction = AppContext.getInstance().getContext().getPackageName()
          + "_.intent.action.ACTION_HYG_PRIZE";
      BroadcastActions.charge50PopupShowAction = AppContext.getInstance().getContext().getPackageName()
          + "_.intent.action.CHARGE_CS50POPUP_SHOW";
      BroadcastActions.charge50PopupClickAction = AppContext.getInstance().getContext().getPackageName()
          + "_.intent.action.CHARGE_CS50POPUP_CLICK";
      BroadcastActions.partiChangedAction = AppContext.getInstance().getContext().getPackageName()
          + "_.intent.action.PARTI_CHANGED";
    DatabaseTools.copyAssetDatabases();
    // Service lookups need the bundle context, and getUIBusService below returns the result cached
    // here.
    ServiceManager.getInstance().init(ctx);
    UIBusService uiBusService = ServiceManager.getInstance().getUIBusService();
    if (uiBusService != null) {
      uiRouter = new LuckyBuyUriRouter();
      uiBusService.register(uiRouter);
    }
    serviceRegistrations.add(ctx.registerService(
        LuckyBuyHomeFragmentService.class.getName(),
        new LuckyBuyHomeFragmentServiceImpl(), null));
    serviceRegistrations.add(ctx.registerService(
        LuckyBuyFragmentService.class.getName(),
        new LuckyBuyFragmentServiceImpl(), null));


    // Its filter adds paySuccessAction, so it must be built after that name is assigned above.
    listener = new PluginInstallReceiver(this, (byte) 0);
    Context context = ctx.getAPKContext();
    IntentFilter filter = new IntentFilter();
    filter.addAction("org.elteria.apkplugin.INTENT_ACTION_BUNDLE_INSTALLED");
    filter.addAction(BroadcastActions.paySuccessAction);
    context.registerReceiver(listener, filter);

    // Clears EventBus's cached subscriber-method lookups before the event center starts.
    EventBus.clearCaches();
    EventCenter.getInstance().start();
  }

  @Override public void onStop(BundleContext ctx) {
    EventCenter.getInstance().stop();
    UIBusService uiBusService = ServiceManager.getInstance().getUIBusService();
    if (uiBusService != null) {
      uiBusService.unregister(uiRouter);
      uiRouter = null;
    }
    for (ServiceRegistration registration : serviceRegistrations) {
        registration.unregister();
    }

    // Unregisters through the same APK context that was used to register the receiver in onStart.
    ctx.getAPKContext().unregisterReceiver(listener);
  }

}
