package plugin.luckybuy;

import com.netease.caipiao.flux.actions.Creator;

/**
 * Creator of the PK list (ProductCountdownStore): the list page by page and the refresh of one
 * product whose countdown ended.
 */
public final class ModelCreator extends Creator {

    /** Page 0 reloads the list (LuckyBuyAction2 type 2); any other page is appended (type 3). */
    public final void loadByIndex(int page) {
        PkListRequest req = new PkListRequest();
        req.setListener(new LotteryResultHandler(this, page == 0 ? 0 : 1));
        req.fetchPkList(page);
    }

    /** Stops the countdown of the product. */
    public final void postMessage(String productId) {
        ValueAction action = new ValueAction(3, null);
        action.setValue(productId);
        post(action);
    }

    /** Reloads one product of the list. */
    public final void loadByName(String productId) {
        PkProductListRequest req = new PkProductListRequest();
        req.setListener(new LabeledResultHandler(this, productId));
        req.fetchPkProducts(productId);
    }
}
