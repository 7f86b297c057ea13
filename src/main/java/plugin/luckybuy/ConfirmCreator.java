package plugin.luckybuy;

import com.netease.lede.flux.actions.Creator;

/**
 * Creator of the latest published list (PublishedListStore): the list page by page, and one
 * period's draw result when its countdown ends.
 */
public final class ConfirmCreator extends Creator {

    /** Loads a page of the latest published periods. */
    public final void setInterval(int pageNo) {
        NewsListRequest req = new NewsListRequest();
        req.setListener(new PayloadHandler(this));
        req.loadNewsPage(pageNo);
    }

    /**
     * Loads the draw result of one period; ExchangeCreator keys it by productId. The adapter's
     * timer key is "periodId_productId" split from the other end, so the product id comes first.
     */
    public final void loadDetail(String productId, String periodId) {
        new ExchangeCreator(this).exchange(productId, periodId);
    }
}
