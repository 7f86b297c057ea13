package plugin.luckybuy;

import com.netease.lede.flux.actions.Creator;
import com.netease.plugin.luckybuy.context.PrefStore;

import java.util.ArrayList;

/**
 * Creator of the home page (HomePageStore): header, notices, static banners, custom templates
 * and the pages of each product tab. It listens to the header, notice and banner requests itself.
 */
public final class HomeRequestCreator extends Creator implements LotteryCompletionListener {

    /**
     * Shows the product tabs HomeProductTabs cached under "homepage_tabs" ("id|name|time" per
     * tab, joined by "|"), or on a first start its "all" tab alone (a single tab hides the strip),
     * so the page has a tab before its first resume; then loads the header and the notices.
     */
    public final void loadHome(PrefStore prefs) {
        String cached = prefs.getValue("homepage_tabs");
        if (PluginUtils.isNullOrEmpty(cached)) cached = "all||";
        String[] parts = cached.split("\\|", -1);
        ArrayList<CategoryItem> tabs = new ArrayList<CategoryItem>();
        for (int i = 0; i + 2 < parts.length; i += 3) {
            CategoryItem tab = new CategoryItem();
            tab.setCategoryId(parts[i]);
            tab.setCategoryName(parts[i + 1]);
            tab.setShowAlertTime(parts[i + 2]);
            tabs.add(tab);
        }
        post(new CategoryItemListAction(tabs));
        requestHomeData();
        requestAdvertisements();
    }

    public final void requestHomeData() {
        HomeListHeaderRequest req = new HomeListHeaderRequest();
        req.setListener(this);
        req.retryIfNeeded();
    }

    public final void requestAdvertisements() {
        NoticeInfoRequest req = new NoticeInfoRequest();
        req.setListener(this);
        req.retryIfNeeded();
    }

    public final void requestStaticBanners() {
        StaticBannerRequest req = new StaticBannerRequest();
        req.setListener(this);
        req.retryIfNeeded();
    }

    /** Refreshes the expired template refreshId, keeping the others; the result is keyed by refreshId. */
    public final void requestCustomTemplateInfo(final String refreshId, String noRefreshIds) {
        HomepageModuleRequest req = new HomepageModuleRequest();
        req.setListener(new LotteryCompletionListener() {
            @Override
            public void onLotteryRequestCompleted(BaseResponse response) {
                if (response instanceof CustomTemplateResponse) {
                    post(new TextValueAction((CustomTemplateResponse) response, refreshId));
                }
            }
        });
        req.loadHomepageModule(refreshId, noRefreshIds);
    }

    /** Loads one page of a product tab; the store appends it only when it is the page asked for. */
    public final void loadPage(String goodsType, final int page) {
        GoodsListRequest req = new GoodsListRequest();
        req.setListener(new LotteryCompletionListener() {
            @Override
            public void onLotteryRequestCompleted(BaseResponse response) {
                if (response instanceof ProductPageResult) {
                    post(new CountAction((ProductPageResult) response, page));
                }
            }
        });
        req.fetchGoodsList(page, goodsType);
    }

    @Override
    public final void onLotteryRequestCompleted(BaseResponse response) {
        if (response instanceof LuckyBuyHomeInfo) {
            post(new LuckyBuyHomeInfoAction((LuckyBuyHomeInfo) response));
        } else if (response instanceof NoticeResponse) {
            post(new NoticeResponseAction((NoticeResponse) response));
        } else if (response instanceof StaticBannerResponse) {
            post(new StaticBannerResponseAction((StaticBannerResponse) response));
        }
    }
}
