/*
 * Builds the lottery home screen as a pull-to-refresh page: a header column of promotion, gallery,
 * static-banner, shortcut, advertisement and custom-template modules above a tabbed product list,
 * all fed from one HomePageStore. HomeRequestCreator issues the loads and pushes results into the
 * store, which calls back the @Flux handlers here; each handler reads the store's getters and
 * hands the data to the matching module, then re-sizes the header. The creator and store live as
 * long as the fragment, but they are wired to the view only between onCreateView and
 * onDestroyView. Module timers and auto-scroll run only between onResume and onPause.
 */
package com.netease.plugin.luckybuy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.caipiao.publicservice.OnlineConfigService;
import com.netease.lede.flux.ledebus.Flux;
import com.netease.plugin.luckybuy.R;
import com.netease.plugin.luckybuy.context.PrefStore;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.plugin.luckybuy.widget.MyLuckyBuyView;
import com.netease.plugin.luckybuy.widget.RefreshListener;
import com.netease.plugin.luckybuy.widget.RefreshableView;
import com.netease.tech.baseservice.EventWatcherService;

import plugin.luckybuy.ChannelConfig;
import plugin.luckybuy.ClearSelectionStoreAction;
import plugin.luckybuy.CustomModuleHolder;
import plugin.luckybuy.GalleryHolder;
import plugin.luckybuy.HomeAdvertisementView;
import plugin.luckybuy.HomePageStore;
import plugin.luckybuy.HomePromotionView;
import plugin.luckybuy.HomeProductTabs;
import plugin.luckybuy.HomeRequestCreator;
import plugin.luckybuy.LuckyBuyUtils;
import plugin.luckybuy.ResetCartStoreAction;
import plugin.luckybuy.ResetFilterStoreAction;
import plugin.luckybuy.ResetListStoreAction;
import plugin.luckybuy.ResetPagerStoreAction;
import plugin.luckybuy.ResetSortStoreAction;
import plugin.luckybuy.ShortcutBanner;
import plugin.luckybuy.StaticBannerHolder;
import plugin.luckybuy.TimeUpListener;

public class HomePageFragment extends Fragment implements View.OnClickListener, RefreshListener, TimeUpListener {

    /**
     * Chosen in onCreateView: the container's context inside the framework bundle, otherwise the
     * bundle's APK context; every module and resource lookup uses it.
     */
    Context context;
    HomeRequestCreator creator;

    private final int TYPE_ADVERTIMENT = 0;
    private final int TYPE_CUSTOM_TEMPLATE = 1;
    private final int TYPE_STATIC_BANNER = 2;

    /**
     * 5 * 60 * 1000 = 300000 ms; resume() reloads the current tab only when the page was paused
     * longer than this.
     */
    private static final int FORCE_REFRESH_TIME = 5 * 60 * 1000; // force refreshing time
    private LayoutInflater layoutInflater;

    private LinearLayout view = null;
    private LinearLayout headerLayout;
    private View containView;
    RefreshableView refreshView = null;
    private MyLuckyBuyView myLuckyBuyView = null;
    /**
     * Starts at construction time, so the first resume() measures from fragment creation rather
     * than from a real pause.
     */
    private long pauseTime = System.currentTimeMillis();

    private HomePageStore homeStore;
    private PrefStore prefs = null;
    HomeProductTabs productListModule;
    private HomeAdvertisementView advertisementModule;
    GalleryHolder galleryModule;
    private ShortcutBanner shortcutModule;
    private CustomModuleHolder customTemplateModule;
    private HomePromotionView promotionModule;
    private StaticBannerHolder staticBannerModule;

    private LinearLayout border;

    /**
     * Creator and store are built here, once per fragment, so they outlive view recreation; the
     * store is constructed with this fragment's hashCode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        creator = new HomeRequestCreator();
        homeStore = new HomePageStore(hashCode());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inside the framework bundle the given inflater and container context are used; otherwise
        // inflation goes through the bundle's APK context, so R.layout ids are resolved against
        // that context.
        if (ServiceManager.getInstance().isFrameworkBundle()){
            context = container.getContext();
            layoutInflater = inflater;
        } else {
            Context apkContext = ServiceManager.getInstance().getBundleContext().getAPKContext();
            context = apkContext;
            layoutInflater = LayoutInflater.from(apkContext);
        }

        view = (LinearLayout) layoutInflater.inflate(R.layout.extend_module_footer_item, container, false);
        headerLayout = (LinearLayout) view.findViewById(R.id.validate_cancel);

        // Must exist before onActivate(), because initTitle() reads the dot stamp from it and
        // loadHomeTabs receives it.
        prefs = new PrefStore(context);

        // Both registrations must come before onActivate(): it fires creator.loadHomeTabs, and its
        // result only reaches the @Flux handlers once the creator feeds the store and the store
        // notifies this fragment.
        creator.register(homeStore);
        homeStore.register(this);

        onActivate();

        // Registered here but unregistered only in onDestroy, so it stays active across view
        // recreation.
        broadcastReceiver.register();
        // Runs after onActivate(), since addEvent4Path reads the category name from
        // productListModule, which only exists once initProductList() has run.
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
    public void onDestroyView() {
        // Undoes the wiring made in onCreateView: module callbacks are cleared and the
        // creator/store links dropped, so later store dispatches don't touch views that are being
        // torn down.
        super.onDestroyView();
        staticBannerModule.clearTimeUpListener();
        productListModule.setListener(null);
        advertisementModule.clearListener();
        customTemplateModule.clearCallback();
        promotionModule.setListener(null);
        creator.unregister(homeStore);
        homeStore.unregister(this);
        productListModule.release();
    }

    @Override
    public void onDestroy() {
        broadcastReceiver.unregister();
        addEvent4Path("pd");
        super.onDestroy();
    }

    /**
     * Type 0 redraws the advertisement module; its visibility can change, so the divider, border
     * and header height are recomputed after it.
     */
    @Flux
    public void onAdverstisementChanged(ClearSelectionStoreAction action) {
        switch (action.getType()) {
            case 0:
                advertisementModule.showAdvertisements(homeStore.getAdvertisements());
                updateListHeaderDivider();
                updateHeaderViewHeight();
                break;
        }
    }

    @Flux
    public void onHomeDataChanged(ResetFilterStoreAction action) {
        // Type 0 delivers only the category tabs; type 1 delivers the full header payload, so only
        // that case re-evaluates dividers and header height.
        switch (action.getType()) {
            case 0:
                productListModule.setTabs(homeStore.getCategories());
                break;
            case 1:
                customTemplateModule.updateModules(homeStore.getCustomizeModules());
                galleryModule.setGalleryInfos(homeStore.getAdInfos());

                promotionModule.setPromotionInfos(homeStore.getPromotionInfo());
                shortcutModule.setShortcutItems(homeStore.getQuickNavigation());

                productListModule.setSortTabs(homeStore.getProductSortTabs());

                updateListHeaderDivider();
                updateHeaderViewHeight();
                break;
        }
    }

    @Flux
    public void onProductListChanged(ResetSortStoreAction action) {
        // Resets the pull-to-refresh scroll before the removal/detach check, so the refresh
        // indicator is reset even when the result is discarded.
        refreshView.resetScroll();
        if (isRemoving() || isDetached()) // don't load data if out of control
        {
            return;
        }

        switch (action.getType()) {
            case 0:
                // Type 0 is a loaded page (goods type, current page, max page, items); type 1
                // passes the store's result description to the list as a load error.
                productListModule.onPageLoaded(homeStore.getGoodsType(),
                        homeStore.getCurrentPage(), homeStore.getMaxPage(),
                        homeStore.getProductList());
                break;
            case 1:
                productListModule.onLoadError(homeStore.getGoodsType(),
                        homeStore.getResultDesc());
                break;
            default:
                break;
        }
    }

    @Flux
    public void onCustomTemplateInfoChanged(ResetListStoreAction action) {
        switch (action.getType()) {
            case 1:
                // Only type 1 is handled: one template item is replaced by its key, and the header
                // is re-measured because that item's height may differ.
                customTemplateModule.updateCustomTemplateInfo(
                        homeStore.getCustomTemplateKey(), homeStore.getUpdateCustomTemplateItem());
                updateHeaderViewHeight();
                break;
        }
    }

    @Flux
    public void onProductRemainChanged(ResetPagerStoreAction action) {
        switch (action.getType()) {
            case 0:
                productListModule.updateAlertTimes(
                        homeStore.getProductId(),
                        homeStore.getLatestPeriod(),
                        homeStore.getRemainTimes());
                break;
            default:
                break;
        }
    }

    @Flux
    public void onStaticBannerChanged(ResetCartStoreAction action) {
        switch (action.getType()) {
            case 0:
                staticBannerModule.setBanners(homeStore.getBannerInfos());
                updateHeaderViewHeight();
                break;
        }
    }

    @Override
    public void onTimeUp(int type) {
        switch (type) {
            case TYPE_ADVERTIMENT:
                creator.loadAnnouncements();
                break;
            case TYPE_CUSTOM_TEMPLATE:
                creator.loadRecords(customTemplateModule.getExpiredRefreshId(), customTemplateModule.getRemainingRefreshIds());
                break;
            case TYPE_STATIC_BANNER:
                creator.loadSettings();
                break;
        }
    }

    private HomeReceiver broadcastReceiver = new HomeReceiver(this, (byte) 0);

    /**
     * The call order sets the header's child order, because each init adds its view to
     * headerLayout in turn: promotion, gallery, static banner, shortcut, advertisement, border,
     * custom template. The product list goes into myLuckyBuyView after the header, and the first
     * data load is fired last, once every module exists.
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

        creator.loadHomeTabs(prefs);
    }

    private void initTable() {
        refreshView = (RefreshableView) view.findViewById(R.id.left_image);
        refreshView.enableRefresh();
        refreshView.setRefreshListener(this);

        myLuckyBuyView = (MyLuckyBuyView) view
                .findViewById(R.id.right_top_image);
        // The first child of myLuckyBuyView is its header; the product list view is appended after
        // it later in initProductList().
        containView = myLuckyBuyView.getChildAt(0);

        myLuckyBuyView.setHeader(containView);
    }

    private void initTitle() {
        view.findViewById(
                R.id.validate_clear_pass).setOnClickListener(HomePageFragment.this);

        // The category entry gets a click listener only when the channel has the agreement flag;
        // otherwise it is hidden.
        if (ChannelConfig.getInstance().hasAgreement()) {
            view.findViewById(
                    R.id.validate_uname).setOnClickListener(HomePageFragment.this);

            OnlineConfigService onlineConfigService = ServiceManager.getInstance()
                    .getOnlineConfigService();
            if (onlineConfigService != null) {
                final String value = onlineConfigService
                        .getOnlineConfigByKey("hyg_category_dot");
                String lastDotAppearTimeString = prefs
                        .getValue("hyg_category_dot_stamp");
                // The dot shows when the online value for "hyg_category_dot" is non-empty and
                // differs from the stored stamp. For example, config "v2" against stamp "v1" shows
                // the dot; after a click stores "v2", the two match and it stays hidden until the
                // config changes.
                if (!LuckyBuyUtils.isEmpty(value)
                        && !value.equals(lastDotAppearTimeString)) {
                    view.findViewById(R.id.validate_password).setVisibility(View.VISIBLE);
                }
            }
        } else {
            view.findViewById(R.id.validate_uname).setVisibility(View.GONE);
        }

        if (ChannelConfig.getInstance().showsBanner()) {
            view.findViewById(R.id.validate_clear_pass)
                    .setOnClickListener(HomePageFragment.this);
        } else {
            view.findViewById(R.id.validate_clear_pass).setVisibility(View.GONE);
        }
    }

    private void initPromotion() {
        promotionModule = new HomePromotionView(headerLayout);
        headerLayout.addView(promotionModule.getView());
        promotionModule.setListener(new HomeHeaderListener(this));
    }

    private void initGallery() {
        galleryModule = new GalleryHolder(headerLayout);
        headerLayout.addView(galleryModule.getView());
    }

    private void initStaticBanner() {
        staticBannerModule = new StaticBannerHolder(headerLayout);
        headerLayout.addView(staticBannerModule.getView());
        staticBannerModule.setTimeUpListener(this);
    }

    private void initShortCut() {
        shortcutModule = new ShortcutBanner(headerLayout);
        headerLayout.addView(shortcutModule.getView());
    }

    private void initAdvertisement() {
        advertisementModule = new HomeAdvertisementView(headerLayout);
        headerLayout.addView(advertisementModule.getView());
        advertisementModule.setListener(this);
    }

    private void initHeaderBorder() {
        border = new LinearLayout(context);
        // A 12 dp strip, hidden at first; showBorder() shows it when any of the four upper header
        // modules is showing.
        border.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LuckyBuyUtils.dp2px(context, 12)));
        border.setBackgroundColor(context.getResources().getColor(R.color.blue));
        border.setVisibility(View.GONE);
        headerLayout.addView(border);
    }

    private void initProductList() {
        productListModule = new HomeProductTabs(view);
        productListModule.setListener(new HomeProductListener(this));
        myLuckyBuyView.addView(productListModule.getView());
    }

    private void initCustomTemplate() {
        customTemplateModule = new CustomModuleHolder(headerLayout);
        headerLayout.addView(customTemplateModule.getView());
        customTemplateModule.setCallback(this);
    }

    final void resume() {
        long currentTime = System.currentTimeMillis();
        // A store error with no list data on screen triggers a full pull refresh. Otherwise a
        // pause longer than FORCE_REFRESH_TIME reloads just the current tab: a 6-minute pause
        // (360000 > 300000) reloads, a 4-minute one does not.
        if (homeStore.hasError() && !productListModule.hasCurrentData()) {
            refreshView.triggerRefresh();
        } else if (currentTime - pauseTime > FORCE_REFRESH_TIME) {
            productListModule.reloadCurrentTab();
        }
        // Set before the modules restart, so the next resume measures from now even if no reload
        // happened.
        pauseTime = currentTime;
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
        // Recorded after the timers stop; resume() compares against this value.
        pauseTime = System.currentTimeMillis();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.validate_uname: {
                // Opens the category list, then hides the dot and stores the current config value
                // as the stamp, so initTitle() keeps the dot hidden until the online value
                // changes.
                LuckyBuyUtils.openUri("hyg_categoryList", (Bundle) null);
                OnlineConfigService onlineConfigService = ServiceManager.getInstance().getOnlineConfigService();
                View dotView = view.findViewById(R.id.validate_password);
                if (dotView != null && onlineConfigService != null && dotView.getVisibility() == View.VISIBLE) {
                    dotView.setVisibility(View.GONE);
                    prefs.putValue("hyg_category_dot_stamp", onlineConfigService.getOnlineConfigByKey("hyg_category_dot"));
                }
                break;
            }
            case R.id.validate_clear_pass: {
                LuckyBuyUtils.trackEvent("luckybuy_hall", context.getString(R.string.product_invalid));
                // The help link defaults to a string resource and is replaced by the online
                // "hyg_help_url" value when that value is present and non-empty.
                String uri = context.getString(R.string.goods_category);
                OnlineConfigService onlineConfigService = ServiceManager.getInstance().getOnlineConfigService();
                if (onlineConfigService != null) {
                    String onlineUrl = onlineConfigService.getOnlineConfigByKey("hyg_help_url");
                    if (!LuckyBuyUtils.isEmpty((CharSequence) onlineUrl)) {
                        uri = onlineUrl;
                    }
                }
                LuckyBuyUtils.openUri(uri, (Bundle) null);
                break;
            }
        }
    }

    // ////////////////////////////////////////////////////////////////////////////////
    // LISTENERS //
    // ////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onRefresh(RefreshableView view) {
        // Scrolls the header and list back to the top before reloading banners, announcements and
        // the current tab.
        myLuckyBuyView.scrollTo(0, 0);
        refresh();
    }


    private void refresh() {
        creator.loadBanners();
        creator.loadAnnouncements();
        productListModule.reloadCurrentTab();
    }

    private void addEvent4Path(String pageName) {
        EventWatcherService watcher = ServiceManager.getInstance().getEventWatcherService();
        // Records nothing when the watcher service is missing or no category is selected;
        // otherwise the category name is sent with "@1" appended, for example "phones" becomes
        // "phones@1".
        if (watcher != null) {
            String categoryName = productListModule.getCurrentCategoryName();
            if (categoryName != null) {
                categoryName += "@1";
                watcher.addEvent(pageName, this.getClass().getSimpleName(), categoryName);
            }
        }
    }

    // HEADER ADJUSTING

    final void updateHeaderViewHeight() {
        // Measures the header with no height limit, at the screen's width and height, and pins its
        // layout height to the result; a null context, a null header or a GONE header gives 0.
        Context context = this.context;
        View headerView = this.headerLayout;

        int desiredOffset = 0;
        if (context != null && headerView != null && headerView.getVisibility() != View.GONE) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            headerView.measure(
                    View.MeasureSpec.makeMeasureSpec(metrics.widthPixels,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels,
                            View.MeasureSpec.UNSPECIFIED));

            desiredOffset = headerView.getMeasuredHeight();
        }

        // Compares against the last laid-out height, so a header that already has the right height
        // gets no new params or layout pass. For example, a measured 480 px against a current 300
        // px sets height 480 and requests layout.
        if (headerLayout.getHeight() != desiredOffset) {
            ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
            layoutParams.height = desiredOffset;
            headerLayout.setLayoutParams(layoutParams);
            headerLayout.requestLayout();
        }
    }

    private void updateListHeaderDivider() {
        // update list header items dividers status
        showDivider();
        showBorder();
    }

    private void showDivider() {
        View divide = shortcutModule.getDivider();
        if (divide != null) {
            // isShown() also checks ancestor visibility, so the divider appears only when both the
            // shortcut and advertisement modules are actually on screen.
            if (shortcutModule.getView().isShown() && advertisementModule.getView().isShown()) {
                divide.setVisibility(View.VISIBLE);
            } else {
                divide.setVisibility(View.GONE);
            }
        }
    }

    private void showBorder() {
        if (shortcutModule.getView().isShown() ||
                advertisementModule.getView().isShown() ||
                galleryModule.getView().isShown() ||
                staticBannerModule.getView().isShown()) {
            border.setVisibility(View.VISIBLE);
        } else {
            border.setVisibility(View.GONE);
        }

    }
}
