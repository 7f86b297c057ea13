/*
 * Builds and drives a home screen. A column of header modules (promotion, gallery, static banner,
 * shortcut, advertisement, border, custom template) sits above a tabbed product list, all inside a
 * pull-to-refresh view. Requests go out through HomeRequestCreator, which is registered to
 * HomePageStore. The store reaches the @Flux methods, which copy its data into the modules and
 * re-measure the header. Module timers call onTimeUp to request one section again. The lifecycle
 * methods pause and resume module timers, record a path event and decide whether coming back to
 * the screen reloads data.
 */
package com.netease.plugin.luckybuy.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.caipiao.publicservice.OnlineConfigService;
import com.netease.lede.flux.ledebus.Flux;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.context.PrefStore;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.ui.widget.MyLuckyBuyView;
import com.netease.plugin.luckybuy.ui.widget.RefreshableView;
import com.netease.plugin.luckybuy.ui.widget.RefreshListener;
import com.netease.tech.baseservice.EventWatcherService;

import plugin.luckybuy.AppConfig;
import plugin.luckybuy.ClearErrorStoreAction;
import plugin.luckybuy.CustomModuleHolder;
import plugin.luckybuy.GalleryHolder;
import plugin.luckybuy.HomeAdvertisementView;
import plugin.luckybuy.HomePageStore;
import plugin.luckybuy.HomeProductTabs;
import plugin.luckybuy.HomePromotionView;
import plugin.luckybuy.HomeRequestCreator;
import plugin.luckybuy.IndexedSelectStoreAction;
import plugin.luckybuy.IndexedStoreAction;
import plugin.luckybuy.IndexedToggleStoreAction;
import plugin.luckybuy.PluginUtils;
import plugin.luckybuy.RefreshStoreAction;
import plugin.luckybuy.ReloadStoreAction;
import plugin.luckybuy.ShortcutBanner;
import plugin.luckybuy.StaticBannerHolder;
import plugin.luckybuy.TimeUpListener;
import plugin.luckybuy.ViewMeasure;

public class HomePageFragment extends Fragment implements View.OnClickListener, RefreshListener, TimeUpListener {

	private LinearLayout view = null;
	private LayoutInflater layoutInflater;
	RefreshableView refreshView = null;
	private HomeProductTabs productListModule;
	private StaticBannerHolder staticBannerModule;
	private CustomModuleHolder customTemplateModule;
	private GalleryHolder galleryModule;
	private HomePromotionView promotionModule;
	private ShortcutBanner shortcutModule;
	private HomeAdvertisementView advertisementModule;

	private HomePageStore homeStore;
	Context context;
	private MyLuckyBuyView myLuckyBuyView = null;

	/**
	 * Set when the fragment is constructed, so the first resume compares against creation time;
	 * pause() and resume() both overwrite it.
	 */
	private long pauseTime = System.currentTimeMillis();
	private LinearLayout headerLayout;

	HomeRequestCreator creator;
	private PrefStore prefs = null;

	/**
	 * Compared with the pause-to-resume gap in milliseconds: a gap of 301000 reloads the current
	 * tab, but exactly 300000 does not, because the test is strictly greater.
	 */
	private static final int FORCE_REFRESH_TIME = 300000; // 超过五分钟强制刷新

	private final int TYPE_ADVERTIMENT = 0;
	private final int TYPE_CUSTOM_TEMPLATE = 1;
	private final int TYPE_STATIC_BANNER = 2;
	private LinearLayout border;

	private View containView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		creator = new HomeRequestCreator();
		// The store is keyed by this fragment's hashCode and created once here, so it outlives
		// view recreation; registration happens per view in onCreateView.
		homeStore = new HomePageStore(hashCode());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// A framework bundle uses the host inflater and container context; otherwise context and
		// inflater come from the bundle's APK context, and the layout is inflated from it.
		if (ServiceManager.getInstance().isFrameworkBundle()) {
			context = container.getContext();
			layoutInflater = inflater;
		} else {
			context = ServiceManager.getInstance().getBundleContext().getAPKContext();
			layoutInflater = LayoutInflater.from(context);
		}

		view = (LinearLayout) layoutInflater.inflate(R.layout.home_page, container, false);

		headerLayout = (LinearLayout) view.findViewById(R.id.home_page_ll_content);
		prefs = new PrefStore(context);

		// This wiring must come before onActivate, which ends with loadHome, so that results reach
		// the store and this fragment's handlers.
		creator.register(homeStore);
		homeStore.register(this);
		onActivate();
		broadcastReceiver.register();
		// Recorded only after onActivate, because addEvent4Path reads productListModule, which
		// initProductList creates.
		addEvent4Path("pl");
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		addEvent4Path("pr");
		resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		addEvent4Path("pp");
		pause();
	}

	@Override
	public void onDestroy() {
		// The receiver registered in onCreateView is released here, after onDestroyView has
		// already run.
		broadcastReceiver.unregister();
		addEvent4Path("pd");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the modules' callbacks into this fragment and unregisters from the store, so later
		// store actions do not touch the destroyed views; the next onCreateView registers again.
		staticBannerModule.clearTimeUpListener();
		productListModule.setListener(null);
		advertisementModule.clearListener();
		customTemplateModule.clearCallback();
		promotionModule.setListener(null);
		creator.unregister(homeStore);
		homeStore.unregister(this);
		productListModule.release();
	}

	@Flux
	public void onAdverstisementChanged(RefreshStoreAction action) {
		// Only advertisement refreshes are handled; the divider and border depend on whether the
		// advertisement view is shown, so they are updated before the header height is measured.
		switch (action.getType()) {
		case TYPE_ADVERTIMENT:
			advertisementModule.showAdvertisements(homeStore.getAdvertisements());
			updateListHeaderDivider();
			updateHeaderViewHeight();
			break;

		default:
			break;
		}
	}

	@Flux
	public void onHomeDataChanged(IndexedStoreAction action) {
		switch (action.getType()) {
		// Type 0 carries only the category tabs; type 1 fills every header module and the sort
		// tabs, then recomputes the dividers and header height.
		case 0:
			productListModule.setTabs(homeStore.getCategories());
			break;

		case TYPE_CUSTOM_TEMPLATE:
			customTemplateModule.updateModules(homeStore.getCustomizeModules());
			galleryModule.setGalleryItems(homeStore.getAdInfos());
			promotionModule.setPromotionInfo(homeStore.getPromotionInfo());
			shortcutModule.setShortcutItems(homeStore.getQuickNavigation());
			productListModule.setCategories(homeStore.getProductSortTabs());
			updateListHeaderDivider();
			updateHeaderViewHeight();

		default:
			break;
		}
	}

	@Flux
	public void onProductListChanged(IndexedSelectStoreAction action) {
		// Runs before the isRemoving/isDetached check, so the pull-to-refresh indicator stops even
		// when results arrive while the fragment is leaving.
		refreshView.finishRefresh();
		if (isRemoving() || isDetached()) {
			return;
		}

		switch (action.getType()) {
		// Type 0 passes a loaded page with its number and the maximum page; type 1 passes the
		// store's error description for that goods type.
		case 0:
			productListModule.onPageLoaded(homeStore.getGoodsType(), homeStore.getCurrentPage(), homeStore.getMaxPage(), homeStore.getProductList());
			break;

		case 1:
			productListModule.onLoadError(homeStore.getGoodsType(), homeStore.getResultDesc());
			break;
		default:
			break;
		}
	}

	@Flux
	public void onCustomTemplateInfoChanged(ReloadStoreAction action) {
		switch (action.getType()) {
		case TYPE_CUSTOM_TEMPLATE:
			// Replaces only the custom module named by the store's key, which follows a single
			// template request from onTimeUp.
			customTemplateModule.replaceModule(homeStore.getCustomTemplateKey(), homeStore.getCustomTemplateModule());
			updateHeaderViewHeight();
			break;

		default:
			break;
		}
	}

	@Flux
	public void onProductRemainChanged(IndexedToggleStoreAction action) {
		switch (action.getType()) {
		case 0:
			productListModule.updateAlertTimes(homeStore.getProductId(), homeStore.getLatestPeriod(), homeStore.getRemainTimes());
			break;

		default:
			break;
		}
	}

	@Flux
	public void onStaticBannerChanged(ClearErrorStoreAction action) {
		switch (action.getType()) {
		case 0:
			staticBannerModule.setBanners(homeStore.getBannerInfos());

			updateHeaderViewHeight();
			break;

		default:
			break;
		}
	}

	// time up
	@Override
	public void onTimeUp(int id) {
		// Each timer id maps to one section request; the custom template request carries the
		// module's expired refresh id together with its remaining ids.
		switch (id) {
		case TYPE_ADVERTIMENT:
			creator.requestAdvertisements();
			break;

		case TYPE_CUSTOM_TEMPLATE:
			creator.requestCustomTemplateInfo(customTemplateModule.getExpiredRefreshId(), customTemplateModule.getRemainingRefreshIds());
			break;

		case TYPE_STATIC_BANNER:
			creator.requestStaticBanners();
			break;
		}
	}

	/**
	 * Header modules are appended to headerLayout in call order, which fixes their vertical order
	 * on screen. initTable must run before initProductList, which adds to myLuckyBuyView. loadHome
	 * comes last so every module exists when data arrives.
	 */
	private void onActivate() {

		initTitle();

		initTable();

		initPromotion();

		initGallery();

		initStaticBanner();

		initShortCut();

		initAdvertisement();

		initHeaderBorder();

		initCustomTemplate();

		initProductList();

		creator.loadHome(prefs);
	}

	private void initTable() {
		refreshView = (RefreshableView) view.findViewById(R.id.refresh_root);
		refreshView.enableRefresh();
		refreshView.setOnRefreshListener(this);
		myLuckyBuyView = (MyLuckyBuyView) view.findViewById(R.id.slider);
		// The slider's first child becomes its header, and initProductList later appends the
		// product list below it.
		containView = myLuckyBuyView.getChildAt(0);
		myLuckyBuyView.setHeaderView(containView);
	}

	private void initTitle() {
		view.findViewById(R.id.help).setOnClickListener(this);
		if (AppConfig.getInstance().hasShare()) {
			view.findViewById(R.id.category).setOnClickListener(this);
			OnlineConfigService conf = ServiceManager.getInstance().getOnlineConfigService();
			if (conf != null) {
				// The dot shows when the online stamp is non-empty and differs from the saved one.
				// For example, saved "a" and online "b" shows it; a click on category then saves
				// "b", so the dot stays hidden until the online value changes.
				String stamp = conf.getOnlineConfigByKey("hyg_category_dot");
				String current = prefs.getValue("hyg_category_dot_stamp");
				if (!PluginUtils.isNullOrEmpty(stamp) && !stamp.equals(current)) {
					view.findViewById(R.id.category_dot).setVisibility(View.VISIBLE);

				}
			}
		} else {
			view.findViewById(R.id.category).setVisibility(View.GONE);
		}

		if (AppConfig.getInstance().hasAgreement()) {
			view.findViewById(R.id.help).setOnClickListener(this);
		} else {
			view.findViewById(R.id.help).setVisibility(View.GONE);
		}
	}

	private void initPromotion() {
		promotionModule = new HomePromotionView(headerLayout);
		headerLayout.addView(promotionModule.getRootView());
		promotionModule.setListener(new HomePageHeaderListener(this));
	}

	private void initGallery() {
		galleryModule = new GalleryHolder(headerLayout);
		headerLayout.addView(galleryModule.getRootView());
	}

	private void initStaticBanner() {
		staticBannerModule = new StaticBannerHolder(headerLayout);
		headerLayout.addView(staticBannerModule.getRootView());
		staticBannerModule.setTimeUpListener(this);
	}

	private void initShortCut() {
		shortcutModule = new ShortcutBanner(headerLayout);
		headerLayout.addView(shortcutModule.getRootView());
	}

	private void initAdvertisement() {
		advertisementModule = new HomeAdvertisementView(headerLayout);
		headerLayout.addView(advertisementModule.getRootView());
		advertisementModule.setListener(this);
	}

	private void initHeaderBorder() {
		border = new LinearLayout(context);
		// Width -1 is MATCH_PARENT; this 12dp strip starts hidden and showBorder toggles it.
		border.setLayoutParams(new ViewGroup.LayoutParams(-1, PluginUtils.dpToPx(context, 12)));
		border.setBackgroundColor(context.getResources().getColor(R.color.custom_background));

		border.setVisibility(View.GONE);
		headerLayout.addView(border);
	}

	private void initProductList() {
		productListModule = new HomeProductTabs(view);
		productListModule.setListener(new HomePageRefreshListener(this));
		myLuckyBuyView.addView(productListModule.getRootView());
	}

	private void initCustomTemplate() {
		customTemplateModule = new CustomModuleHolder(headerLayout);
		headerLayout.addView(customTemplateModule.getRootView());
		customTemplateModule.setCallback(this);
	}

	final void resume() {
		long nowTime = System.currentTimeMillis();
		// After an error with no data shown, a pull-refresh runs. Otherwise a long pause refreshes
		// only the current tab.
		if (homeStore.hasError() && !productListModule.hasCurrentData()) {
			refreshView.triggerRefresh();
		} else if (nowTime - pauseTime > FORCE_REFRESH_TIME) {
			productListModule.reloadCurrentTab();
		}
		// Reset on every resume so the next long-pause check measures from now.
		pauseTime = nowTime;
		galleryModule.startAutoScroll();
		staticBannerModule.resumeCountdown();
		advertisementModule.start();
		customTemplateModule.resumeCountdowns();
	}

	final void pause() {
		galleryModule.stopAutoScroll();
		staticBannerModule.pauseCountdown();
		advertisementModule.stop();
		customTemplateModule.pauseCountdowns();
		pauseTime = System.currentTimeMillis();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help:
			PluginUtils.trackEvent("luckybuy_hall", context.getString(R.string.stat_help));
			String url = context.getString(R.string.help_url);
			OnlineConfigService conf = ServiceManager.getInstance().getOnlineConfigService();
			String onlineUrl;
			// The resource URL is the default; a non-empty online value for the help key replaces
			// it.
			if (conf != null && !PluginUtils.isNullOrEmpty(onlineUrl = conf.getOnlineConfigByKey("hyg_help_url")))
				url = onlineUrl;
			PluginUtils.openUri(url, null);
			break;

		case R.id.category:
			PluginUtils.openUri("hyg_categoryList", null);
			OnlineConfigService service = ServiceManager.getInstance().getOnlineConfigService();
			View viewCatDot = view.findViewById(R.id.category_dot);
			if (viewCatDot != null && service != null && viewCatDot.getVisibility() == View.VISIBLE) {
				viewCatDot.setVisibility(View.GONE);
				// remember the current category dot stamp
				prefs.putValue("hyg_category_dot_stamp", service.getOnlineConfigByKey("hyg_category_dot"));
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh(RefreshableView pv) {
		// Scrolls to the top first, then reloads header data, advertisements and the current tab.
		myLuckyBuyView.scrollTo(0, 0);
		refresh();
	}

	private void refresh() {
		creator.requestHomeData();
		creator.requestAdvertisements();
		productListModule.reloadCurrentTab();
	}

	/**
	 * Built with this fragment at construction, registered in onCreateView and unregistered in
	 * onDestroy.
	 */
	private HomePageBroadcastReceiver broadcastReceiver = new HomePageBroadcastReceiver(this, (byte) 0);

	private void addEvent4Path(String path) {
		EventWatcherService eventWatchService = ServiceManager.getInstance().getEventWatcherService();
		// Nothing is recorded when the event service is missing or no category name is known yet;
		// the name is sent with "@1" appended.
		if (eventWatchService != null && productListModule.getCurrentCategoryName() != null)
			eventWatchService.addEvent(path, this.getClass().getSimpleName(), productListModule.getCurrentCategoryName() + "@1");

	}

	final void updateHeaderViewHeight() {
		// Measures the header's content height and assigns it only when it differs from the
		// laid-out height, which avoids a layout pass when the modules changed nothing.
		int height = ViewMeasure.measureViewHeight(context, headerLayout);
		if (headerLayout.getHeight() != height) {
			ViewGroup.LayoutParams lp = headerLayout.getLayoutParams();
			lp.height = height;
			headerLayout.setLayoutParams(lp);
			headerLayout.requestLayout();
		}
	}

	private void updateListHeaderDivider() {
		showDivider();
		showBorder();
	}

	// 快捷入口和公告都显示时才显示分割线
	private void showDivider() {
		View divider = shortcutModule.getDivider();
		if (divider != null) {
			// isShown also requires every ancestor to be visible and the view to be attached to a
			// window, so the result follows the header's current on-screen state.
			if (shortcutModule.getRootView().isShown() && advertisementModule.getRootView().isShown()) {
				divider.setVisibility(View.VISIBLE);
			} else {
				divider.setVisibility(View.GONE);
			}
		}
	}

	// 头部任一模块显示时显示灰色分隔条
	private void showBorder() {
		if (shortcutModule.getRootView().isShown() || advertisementModule.getRootView().isShown() || galleryModule.getRootView().isShown() || staticBannerModule.getRootView().isShown()) {
			border.setVisibility(View.VISIBLE);
		} else {
			border.setVisibility(View.GONE);
		}
	}

}
