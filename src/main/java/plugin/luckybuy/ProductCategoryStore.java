package plugin.luckybuy;

import com.netease.lede.flux.ledebus.Flux;
import com.netease.lede.flux.store.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the selected category and the goods loaded page by page for it. Every switch of category
 * clears the goods and resets currentPage to 1 before posting CategorySelectedEvent, so pages from
 * the old category never mix with the new one.
 */
public final class ProductCategoryStore extends Store {
    private String categoryId;
    private List<CategoryItem> categories = new ArrayList<>();
    private int currentPage = 1;
    private List<ProductSummary> goods = new ArrayList<>();
    private boolean loadFailed = false;
    private String pendingCategoryId;
    private boolean reachedEnd = false;

    /**
     * Starts from the categories CategoryManager already holds; a successful LuckyBuyWrapper
     * result replaces them later.
     */
    public ProductCategoryStore(int storeId) {
        super(storeId);
        this.categories = CategoryManager.getInstance().getCategories();
    }

    public final List<CategoryItem> getCategories() {
        return this.categories;
    }

    public final List<ProductSummary> getGoods() {
        return this.goods;
    }

    /**
     * Although it reads like a getter, this can change the selection, clear the goods and post
     * CategorySelectedEvent. With no categories it returns categoryId as it is, which may be null.
     */
    public final String getCategoryId() {
        int selectedIndex = getSelectedIndex();
        // Switch to the selected category when none is set or it no longer matches
        if (this.categories.size() > selectedIndex && (PluginUtils.isNullOrEmpty(this.categoryId) || !this.categoryId.equals(this.categories.get(selectedIndex).getCategoryId()))) {
            this.categoryId = this.categories.get(getSelectedIndex()).getCategoryId();
            this.goods.clear();
            this.currentPage = 1;
            post(new CategorySelectedEvent());
        }
        return this.categoryId;
    }

    /**
     * An unknown, empty or null id falls back to index 0. That index is still out of range when
     * the category list is empty.
     */
    public final int getSelectedIndex() {
        int findCategoryIndex = findCategoryIndex(this.categoryId);
        return findCategoryIndex < 0 ? 0 : findCategoryIndex;
    }

    /**
     * Returns an empty string when there are no categories.
     */
    public final String getCategoryName() {
        int selectedIndex = getSelectedIndex();
        return this.categories.size() > selectedIndex ? this.categories.get(selectedIndex).getCategoryName() : "";
    }

    private int findCategoryIndex(String targetId) {
        if (!PluginUtils.isNullOrEmpty(targetId)) {
            for (int i = 0; i < this.categories.size(); i++) {
                if (targetId.equals(this.categories.get(i).getCategoryId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The pending id is applied only when it appears in the current category list. It is cleared
     * either way, so an unknown id is dropped rather than kept for a later list.
     */
    private void applyPendingCategory() {
        if (findCategoryIndex(this.pendingCategoryId) >= 0) {
            this.categoryId = this.pendingCategoryId;
            this.goods.clear();
            this.currentPage = 1;
            post(new CategorySelectedEvent());
        }
        this.pendingCategoryId = null;
    }

    public final int getCurrentPage() {
        return this.currentPage;
    }

    public final boolean isLoadFailed() {
        return this.loadFailed;
    }

    public final boolean isReachedEnd() {
        return this.reachedEnd;
    }

    @Flux
    public final void onEvent(LuckyBuyWrapper luckyBuyWrapper) {
        CategoryListInfo categoryListInfo = (CategoryListInfo) luckyBuyWrapper.getData();
        // Only result 100 replaces the categories; any other result keeps the previous list and
        // posts nothing.
        if (categoryListInfo.getResult() == 100) {
            CategoryManager.getInstance().saveCategories(categoryListInfo.getCategories());
            this.categories = CategoryManager.getInstance().getCategories();
            // Runs after the list is replaced, so the pending id is checked against the new
            // categories.
            applyPendingCategory();
            post(new CategoryListChangedEvent());
        }
    }

    @Flux
    public final void onEvent(ProductPageAction categoryGoodsAction) {
        ProductPageResult productPageResult = (ProductPageResult) categoryGoodsAction.getData();
        if (productPageResult.getResult() == 100) {
            // A page is kept only if it belongs to the selected category and is the page expected
            // next. Stale or out-of-order responses are dropped without an event. getCategoryId
            // runs first and may itself switch category and clear the goods.
            if (!(PluginUtils.isNullOrEmpty(getCategoryId()) || !this.categoryId.equals(productPageResult.getGoodsType()) || this.currentPage != productPageResult.getCurrentPage())) {
                this.goods.addAll(productPageResult.getProductList());
                // For example, with maxPage 3, loading page 3 sets reachedEnd and currentPage then
                // becomes 4.
                if (this.currentPage >= productPageResult.getMaxPage()) {
                    this.reachedEnd = true;
                } else {
                    this.reachedEnd = false;
                }
                this.currentPage++;
                this.loadFailed = false;
                post(new GoodsListLoadedEvent());
            }
        } else {
            // A failure leaves goods and currentPage untouched, so the same page can be requested
            // again.
            this.loadFailed = true;
            post(new GoodsListLoadedEvent());
        }
    }

    @Flux
    public final void onEvent(TimesAction timesAction) {
        ProductRemainInfoResponse productRemainInfoResponse = (ProductRemainInfoResponse) timesAction.getData();
        // Only the first goods entry with a matching product id is updated. No event is posted
        // when nothing matches.
        if (productRemainInfoResponse != null && !PluginUtils.isNullOrEmpty(productRemainInfoResponse.getProductId())) {
            for (int i = 0; i < this.goods.size(); i++) {
                if (productRemainInfoResponse.getProductId().equals(this.goods.get(i).getProductId())) {
                    this.goods.get(i).setRemainTimes(productRemainInfoResponse.getLatestRemainTimes());
                    this.goods.get(i).setPeriodId(productRemainInfoResponse.getLatestPeriod());
                    post(new GoodsListChangedEvent());
                    return;
                }
            }
        }
    }

    @Flux
    public final void onEvent(StringHolder stringHolder) {
        // Empty data or the current id is ignored, so selecting the current category again keeps
        // the loaded goods.
        if (!PluginUtils.isNullOrEmpty((String) stringHolder.getData()) && !((String) stringHolder.getData()).equals(this.categoryId)) {
            this.categoryId = (String) stringHolder.getData();
            this.goods.clear();
            this.currentPage = 1;
            post(new CategorySelectedEvent());
        }
    }

    /**
     * Unlike StringHolder, this id is taken only if it exists in the category list.
     */
    @Flux
    public final void onEvent(StringAction stringAction) {
        if (!PluginUtils.isNullOrEmpty((CharSequence) stringAction.getData())) {
            this.pendingCategoryId = (String) stringAction.getData();
            applyPendingCategory();
        }
    }

    /**
     * Reloads the current category from page 1 without changing the selection.
     */
    @Flux
    public final void onEvent(StringDefaultList stringDefaultList) {
        this.goods.clear();
        this.currentPage = 1;
        post(new CategorySelectedEvent());
    }
}
