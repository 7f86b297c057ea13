/*
 * Holds home page state: header content, banners, notices, product lists per goods type, custom
 * template modules and the remaining-times info of one product. Each @Flux handler casts the
 * action's data to its response type, copies fields out when the result code is 100, and posts a
 * store action to announce the change. Several handlers share the single hasError flag, so its
 * value reflects whichever of them ran last. Product lists live in productListMap keyed by goods
 * type, and getProductList reads the entry for the goods type of the latest product response.
 */
package plugin.luckybuy;

import com.netease.lede.flux.ledebus.Flux;
import com.netease.lede.flux.store.Store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class HomePageStore extends Store {
    private PicLinkInfo promotionInfo;
    private BannerItem[] adInfos;
    private ArrayList<CategoryInfo> productSortTabs;
    /**
     * Starts true, so hasError() reports an error until some handler sees a result of 100.
     */
    private boolean hasError = true;
    private List<BannerItem> quickNavigation = new ArrayList<>();
    private List<PicLinkEntity> bannerInfos = new ArrayList<>();
    private List<DuobaoNoticeItem> advertisements = new ArrayList<>();
    private ArrayList<CategoryItem> categories = new ArrayList<>();
    /**
     * Maps a goods type to its accumulated product pages; an entry is created on the first success
     * for that type and is never removed here.
     */
    private HashMap<String, List<ProductSummary>> productListMap = new HashMap<>();
    private String goodsType;
    private int currentPage;
    private int maxPage;
    private ArrayList<HomeModule> customizeModules;
    private ArrayList<HomeModule> customTemplateModules;
    private String customTemplateKey;
    private String latestPeriod;
    private String productId;
    private int remainTimes;
    private String resultDesc;

    public HomePageStore(int storeId) {
        super(storeId);
    }

    @Flux
    public final void onHomeHeaderLoaded(LuckyBuyHomeInfoAction action) {
        LuckyBuyHomeInfo data = (LuckyBuyHomeInfo) action.getData();
        // A null payload returns early and leaves hasError and every cached field unchanged; any
        // result other than 100 only sets hasError and keeps the previous header content.
        if (data == null) return;
        if (data.getResult() == 100) {
            hasError = false;
            promotionInfo = data.getPromotionInfo();
            adInfos = data.getAdInfos();
            quickNavigation = data.getQuickNavigation();
            bannerInfos = data.getBannerInfos();
            categories = data.getCategories();
            productSortTabs = data.getProductSortTabs();
            customizeModules = data.getCustomizeModules();
            post(new IndexedStoreAction(1));
            post(new IndexedStoreAction(0));
            post(new ClearErrorStoreAction());
        } else {
            hasError = true;
        }
    }

    @Flux
    public final void onAdvertisementLoaded(NoticeResponseAction action) {
        NoticeResponse data = (NoticeResponse) action.getData();
        // Unlike onHomeHeaderLoaded, a null payload here counts as an error and sets hasError.
        if (data == null) {
            hasError = true;
            return;
        }
        if (data.getResult() == 100) {
            advertisements = data.getAdvertisement();
            post(new RefreshStoreAction());
            hasError = false;
            return;
        }
        hasError = true;
    }

    @Flux
    public final void onProductListLoaded(CountAction action) {
        ProductPageResult data = (ProductPageResult) action.getData();
        if (data == null) return;
        // goodsType is taken before the result check, so even a failed response switches
        // getProductList to that type, which then returns null if that type has no cached list
        // yet.
        goodsType = data.getGoodsType();
        if (data.getResult() == 100) {
            hasError = false;
            currentPage = data.getCurrentPage();
            maxPage = data.getMaxPage();

            // Product lists are cached per goods type; page 1 replaces the cached list
            if (productListMap.get(goodsType) != null) {
                if (data.getCurrentPage() == 1) productListMap.get(goodsType).clear();
                // For a type already cached, the page is appended only when its number equals the
                // action's count; for example page 3 arriving with count 2 is dropped, though
                // currentPage and maxPage were already updated from it.
                if (currentPage == action.getCount())
                    productListMap.get(goodsType).addAll(data.getProductList());
            } else {
                // The first successful response for a type is stored whatever its page number, in
                // a new list so later clear calls never touch the response's own list.
                ArrayList<ProductSummary> list = new ArrayList<ProductSummary>();
                list.addAll(data.getProductList());
                productListMap.put(goodsType, list);
            }
            post(new IndexedSelectStoreAction(0));
        } else {
            hasError = true;
            // On failure the cached lists stay as they are, resultDesc keeps the response's
            // description, and index 1 is posted instead of 0.
            resultDesc = data.getResultDesc();
            post(new IndexedSelectStoreAction(1));
        }
    }

    @Flux
    public final void onProductRemainLoaded(TimesAction action) {
        ProductRemainInfoResponse data = (ProductRemainInfoResponse) action.getData();
        IndexedToggleStoreAction storeAction = null;
        // A null payload and a result other than 100 are handled alike: hasError is set and the
        // stored period, product id and remaining times keep their previous values.
        if (data != null && data.getResult() == 100) {
            hasError = false;
            latestPeriod = data.getLatestPeriod();
            productId = data.getProductId();
            remainTimes = data.getLatestRemainTimes();
            storeAction = new IndexedToggleStoreAction(0);
        } else {
            hasError = true;
        }
        post(storeAction);
    }

    @Flux
    public final void onCustomTemplateLoaded(TextValueAction action) {
        CustomTemplateResponse data = (CustomTemplateResponse) action.getData();
        // A null or unsuccessful response is ignored without touching hasError, so the previous
        // template modules and key stay in place.
        if (data == null || data.getResult() != 100) return;
        customTemplateModules = data.getCustomizeModules();
        // The key comes from the action's text, not from the response.
        customTemplateKey = action.text;
        post(new ReloadStoreAction());
    }

    @Flux
    public final void onTabLoaded(CategoryItemListAction action) {
        // This is an unchecked cast. The data must be an ArrayList of CategoryItem, or later
        // reads of categories throw ClassCastException.
        categories = (ArrayList<CategoryItem>) action.getData();
        post(new IndexedStoreAction(0));
    }

    @Flux
    public final void onStaticBannerLoaded(StaticBannerResponseAction action) {
        // Only a result of 100 replaces bannerInfos; anything else, including null data, is
        // dropped with no post and no change to hasError.
        if (action.getData() != null &&
                ((StaticBannerResponse) action.getData()).getResult() == 100
        ) {
            bannerInfos = ((StaticBannerResponse) action.getData()).getBannerInfos();
            post(new ClearErrorStoreAction());
        }
    }

    public final List<DuobaoNoticeItem> getAdvertisements() {
        return advertisements;
    }

    public final String getGoodsType() {
        return goodsType;
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    public final int getMaxPage() {
        return maxPage;
    }

    public final List<ProductSummary> getProductList() {
        // Returns null when no list exists for the current goodsType, including before any product
        // response arrives.
        return productListMap.get(goodsType);
    }

    public final PicLinkInfo getPromotionInfo() {
        return promotionInfo;
    }

    public final BannerItem[] getAdInfos() {
        return adInfos;
    }

    public final List<BannerItem> getQuickNavigation() {
        return quickNavigation;
    }

    public final List<PicLinkEntity> getBannerInfos() {
        return bannerInfos;
    }

    public final ArrayList<CategoryItem> getCategories() {
        return categories;
    }

    public final ArrayList<CategoryInfo> getProductSortTabs() {
        return productSortTabs;
    }

    public final ArrayList<HomeModule> getCustomizeModules() {
        return customizeModules;
    }

    public final HomeModule getCustomTemplateModule() {
        // Only the first custom template module is exposed; a null or empty list gives null.
        return (customTemplateModules == null || customTemplateModules.size() <= 0) ? null : customTemplateModules.get(0);
    }

    public final String getCustomTemplateKey() {
        return customTemplateKey;
    }

    public final boolean hasError() {
        return hasError;
    }

    public final String getResultDesc() {
        return resultDesc;
    }

    public final String getLatestPeriod() {
        return latestPeriod;
    }

    public final String getProductId() {
        return productId;
    }

    public final int getRemainTimes() {
        return remainTimes;
    }
}
