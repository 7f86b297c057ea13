package plugin.luckybuy;

import com.netease.lede.flux.actions.Creator;

/**
 * Creator of the participation records page (ProductDetailStore): the period's detail, its records
 * page by page and the remaining times asked for when joining.
 */
public final class ComposeCreator extends Creator {

    /** Tells the store which period the page shows. */
    public final void postPayload(String periodId, String productId) {
        post(new DualStringAction<String>(periodId, productId));
    }

    public final void requestDetail(String productId, String periodId) {
        new DetailPresenter(this).requestDetail(productId, periodId);
    }

    /** The records after orderId; an empty orderId reloads the first page. */
    public final void requestBuy(String productId, String periodId, String orderId) {
        new BuyPresenter(this).requestBuy(productId, periodId, orderId);
    }

    /** The remaining times of the period, for the view whose hash is given. */
    public final void requestMoreRecords(int viewHash, String productId, String periodId) {
        new TimesPresenter(this).requestTimesAt(productId, periodId, viewHash);
    }

    /** Reloads the period's detail when its countdown ends. */
    public final void refreshRecords(String productId, String periodId) {
        requestDetail(productId, periodId);
    }
}
