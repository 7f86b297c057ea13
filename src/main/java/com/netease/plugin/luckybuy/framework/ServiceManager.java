/*
 * Singleton that keeps the bundle context and cached references to host services. init stores the
 * context and looks up every service except MobileAnalysisService through ServiceLocator, then
 * registers the two payment plugins. Each getter returns its cached reference and repeats the
 * lookup while that reference is still null. As a result, a service that registers late is picked
 * up on a later call, but a caller can still receive null. getCircleDuoBaoService also loads and
 * starts the circle bundle before its lookup.
 */
package com.netease.plugin.luckybuy.framework;

import com.netease.caipiao.publicservice.LotteryService;
import com.netease.caipiao.publicservice.MobileAnalysisService;
import com.netease.caipiao.publicservice.OnlineConfigService;
import com.netease.caipiao.publicservice.SessionInfoService;
import com.netease.caipiao.publicservice.ThirdLibSupportService;
import com.netease.caipiao.publicservice.payservice.PayThirdService;
import com.netease.plugin.circle.service.CircleDuoBaoService;
import com.netease.plugin.circle.service.PostListFragmentService;
import com.netease.tech.baseservice.AccountInfo;
import com.netease.tech.baseservice.AccountInfoService;
import com.netease.tech.baseservice.AppInfoService;
import com.netease.tech.baseservice.EventWatcherService;
import com.netease.tech.baseservice.GlobalCacheService;
import com.netease.tech.uibus.UIBusService;

import org.osgi.framework.BundleContext;

import plugin.luckybuy.EuroPayPlugin;
import plugin.luckybuy.PayPlugin;
import plugin.luckybuy.ServiceLocator;

/**
 * Process-wide singleton, created eagerly, that caches the host services found through
 * ServiceLocator.
 */
public final class ServiceManager {
  /**
   * Created when the class loads, so getInstance never returns null; the fields stay null until
   * init or a getter fills them.
   */
  private static ServiceManager instance = new ServiceManager();

  /**
   * Null until init; isFrameworkBundle treats null as the framework case.
   */
  private BundleContext bundleContext;
  private AppInfoService appInfoService;
  private LotteryService lotteryService;
  private EventWatcherService eventWatcherService;
  private UIBusService uiBusService;
  private PayThirdService payThirdService;
  private AccountInfoService accountInfoService;
  private CircleDuoBaoService circleDuoBaoService;
  private SessionInfoService sessionInfoService;
  private OnlineConfigService onlineConfigService;
  private ThirdLibSupportService thirdLibSupportService;
  private GlobalCacheService globalCacheService;
  private PostListFragmentService postListFragmentService;
  /**
   * Not looked up in init, so it is filled only by the first successful getMobileAnalysisService
   * call.
   */
  private MobileAnalysisService mobileAnalysisService;

  /**
   * set bundle context for the bundle and look up the services it uses
   *
   * @param context bundle context
   */
  public final void init(BundleContext context) {
    // A lookup that finds nothing leaves its field null, and the matching getter retries on its
    // next call.
    this.bundleContext = context;
    this.appInfoService =
        (AppInfoService) ServiceLocator.getServiceByName(AppInfoService.class.getName());
    this.lotteryService =
        (LotteryService) ServiceLocator.getServiceByName(LotteryService.class.getName());
    this.eventWatcherService = (EventWatcherService) ServiceLocator
        .getServiceByName(EventWatcherService.class.getName());
    this.uiBusService =
        (UIBusService) ServiceLocator.getServiceByName(UIBusService.class.getName());
    this.accountInfoService = (AccountInfoService) ServiceLocator
        .getServiceByName(AccountInfoService.class.getName());
    this.circleDuoBaoService = (CircleDuoBaoService) ServiceLocator
        .getServiceByName(CircleDuoBaoService.class.getName());
    this.sessionInfoService = (SessionInfoService) ServiceLocator
        .getServiceByName(SessionInfoService.class.getName());
    this.onlineConfigService =
        (OnlineConfigService) ServiceLocator.getServiceByName(OnlineConfigService.class.getName());
    this.payThirdService =
        (PayThirdService) ServiceLocator.getServiceByName(PayThirdService.class.getName());
    this.thirdLibSupportService = (ThirdLibSupportService) ServiceLocator
        .getServiceByName(ThirdLibSupportService.class.getName());
    this.globalCacheService = (GlobalCacheService) ServiceLocator
        .getServiceByName(GlobalCacheService.class.getName());
    this.postListFragmentService = (PostListFragmentService) ServiceLocator
        .getServiceByName(PostListFragmentService.class.getName());
    // The payment plugins are registered after the lookups, once on each call to init.
    PayPlugin.registerPlugin();
    EuroPayPlugin.registerPlugin();
  }

  /**
   * Returns null before init has run.
   */
  public final BundleContext getBundleContext() {
    return this.bundleContext;
  }

  private ServiceManager() {}

  public static ServiceManager getInstance() {
    return instance;
  }

  /**
   * Returns true before init. After init it returns true only if the bundle's package name
   * contains .framework, so a.framework.b gives true and a.b gives false.
   */
  public final boolean isFrameworkBundle() {
    if (this.bundleContext == null) {
      return true;
    }
    return instance.bundleContext.getBundle().getPackageName()
        .contains(".framework");
  }

  public final AppInfoService getAppInfoService() {
    // A null field triggers a fresh lookup; once found, the service is cached and never looked up
    // again.
    if (this.appInfoService == null) {
      this.appInfoService =
          (AppInfoService) ServiceLocator.getServiceByName(AppInfoService.class.getName());
    }
    return this.appInfoService;
  }

  public final LotteryService getLotteryService() {
    // Same retry rule: the lookup repeats on every call until it succeeds.
    if (this.lotteryService == null) {
      this.lotteryService =
          (LotteryService) ServiceLocator.getServiceByName(LotteryService.class.getName());
    }
    return this.lotteryService;
  }

  public final EventWatcherService getEventWatcherService() {
    // Same retry rule as the getters above.
    if (this.eventWatcherService == null) {
      this.eventWatcherService = (EventWatcherService) ServiceLocator
          .getServiceByName(EventWatcherService.class.getName());
    }
    return this.eventWatcherService;
  }

  public final UIBusService getUIBusService() {
    // MyActivator registers its router only when this returns non-null at start, and unregisters
    // only when it is non-null at stop.
    if (this.uiBusService == null) {
      this.uiBusService =
          (UIBusService) ServiceLocator.getServiceByName(UIBusService.class.getName());
    }
    return this.uiBusService;
  }

  public final PayThirdService getPayThirdService() {
    // Usually already cached by init; this lookup runs only if the lookup there found nothing.
    if (this.payThirdService == null) {
      this.payThirdService =
          (PayThirdService) ServiceLocator.getServiceByName(PayThirdService.class.getName());
    }
    return this.payThirdService;
  }

  public final AccountInfo getAccountInfo() {
    // Unlike the other getters, this one calls through the looked-up service; while that lookup
    // fails it returns null.
    if (this.accountInfoService == null) {
      this.accountInfoService = (AccountInfoService) ServiceLocator
          .getServiceByName(AccountInfoService.class.getName());
    }
    return this.accountInfoService == null ? null : this.accountInfoService.getAccountInfo();
  }

  public final CircleDuoBaoService getCircleDuoBaoService() {
    // Reached only while the service is missing; loading and starting the circle bundle first
    // gives its service a chance to register before the lookup, and this repeats on each call
    // until the lookup succeeds.
    if (this.circleDuoBaoService == null) {
      ServiceLocator.loadAndStartBundle("com.netease.plugin.circle");
      this.circleDuoBaoService = (CircleDuoBaoService) ServiceLocator
          .getServiceByName(CircleDuoBaoService.class.getName());
    }
    return this.circleDuoBaoService;
  }

  public final SessionInfoService getSessionInfoService() {
    // Same retry rule as the other getters.
    if (this.sessionInfoService == null) {
      this.sessionInfoService = (SessionInfoService) ServiceLocator
          .getServiceByName(SessionInfoService.class.getName());
    }
    return this.sessionInfoService;
  }

  public final OnlineConfigService getOnlineConfigService() {
    // Same retry rule as the other getters.
    if (this.onlineConfigService == null) {
      this.onlineConfigService = (OnlineConfigService) ServiceLocator
          .getServiceByName(OnlineConfigService.class.getName());
    }
    return this.onlineConfigService;
  }

  public final ThirdLibSupportService getThirdLibSupportService() {
    // Same retry rule as the other getters.
    if (this.thirdLibSupportService == null) {
      this.thirdLibSupportService = (ThirdLibSupportService) ServiceLocator
          .getServiceByName(ThirdLibSupportService.class.getName());
    }
    return this.thirdLibSupportService;
  }

  public final GlobalCacheService getGlobalCacheService() {
    // Same retry rule as the other getters.
    if (this.globalCacheService == null) {
      this.globalCacheService = (GlobalCacheService) ServiceLocator
          .getServiceByName(GlobalCacheService.class.getName());
    }
    return this.globalCacheService;
  }

  public final PostListFragmentService getPostListFragmentService() {
    // Same retry rule as the other getters.
    if (this.postListFragmentService == null) {
      this.postListFragmentService = (PostListFragmentService) ServiceLocator
          .getServiceByName(PostListFragmentService.class.getName());
    }
    return this.postListFragmentService;
  }

  public final MobileAnalysisService getMobileAnalysisService() {
    // First use performs the only lookup for this service, since init skips it; a null result is
    // retried on the next call.
    if (this.mobileAnalysisService == null) {
      this.mobileAnalysisService = (MobileAnalysisService) ServiceLocator
          .getServiceByName(MobileAnalysisService.class.getName());
    }
    return this.mobileAnalysisService;
  }
}
