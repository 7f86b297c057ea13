package plugin.luckybuy;

import com.netease.lede.flux.actions.Creator;

/**
 * Creator of the category page (ProductCategoryStore). It is also the listener of the category
 * list request; only CategoryListInfo responses are posted.
 */
public final class HomeCreator extends Creator implements LotteryCompletionListener {

    public final void loadProductList(int page, String goodsType)
    {
        GoodsListRequest req = new GoodsListRequest();
        // The handler keeps goodsType to fill in responses that lack one.
        req.setListener(new ProductListHandler(this, goodsType));
        req.fetchGoodsList(page, goodsType);
    }

    @Override
    public final void onLotteryRequestCompleted(BaseResponse response) {
        if (response instanceof CategoryListInfo) {
            CategoryListInfo info = (CategoryListInfo) response;
            post(new LuckyBuyWrapper(info));
        }
    }

    /** Reloads the category list from the server. */
    public final void reloadCache() {
        CategoryListRequest req = new CategoryListRequest();
        req.setListener(this);
        req.loadCategoryList();
    }

    /** Loads a page of the category's goods. */
    public final void recordEvent(int page, String categoryId) {
        loadProductList(page, categoryId);
    }

    /** Selects a category of the list. */
    public final void selectCategory(String categoryId) {
        post(new StringHolder(categoryId));
    }

    /** Selects a category once it is in the list, e.g. one asked for by a link. */
    public final void postSelect(String categoryId) {
        post(new StringAction(categoryId));
    }

    /** Reloads the selected category from its first page. */
    public final void refreshData() {
        post(new StringDefaultList());
    }
}
