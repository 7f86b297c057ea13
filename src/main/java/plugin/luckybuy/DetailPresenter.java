/*
 * The presenter is both sender and listener of the product info request: requestDetail passes
 * itself as the listener, and the callback posts only ProductDetailResponse results through the
 * creator, dropping any other response type.
 */
package plugin.luckybuy;

import com.netease.lede.flux.actions.Creator;

/**
 * Loads a product's detail (product_detail.html) and posts it as a ProductDetailResponseAction.
 */
public final class DetailPresenter extends BasePresenter implements LotteryCompletionListener {

    public DetailPresenter(Creator creator) {
        super(creator);
    }

    public final void requestDetail(String productId, String periodId) {
        ProductInfoRequest req = new ProductInfoRequest();
        req.setListener(this);
        req.fetchProductInfo(productId, periodId);
    }

    @Override
    public final void onLotteryRequestCompleted(BaseResponse response) {
        if (response instanceof ProductDetailResponse) {
            postAction(new ProductDetailResponseAction((ProductDetailResponse) response));
        }
    }
}
