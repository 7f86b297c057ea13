package plugin.luckybuy;

import com.netease.lede.flux.actions.Creator;

/**
 * Loads the remaining times of a period (product_remains.html) and posts them as a TimesAction
 * carrying the asking view's hash.
 */
public final class TimesPresenter extends BasePresenter {

    public TimesPresenter(Creator creator) {
        super(creator);
    }

    public final void requestTimesAt(String productId, String periodId, final int viewHash) {
        ProductRemainsRequest req = new ProductRemainsRequest();
        req.setShowErrorMessage(false);
        req.setListener(new LotteryCompletionListener() {
            @Override
            public void onLotteryRequestCompleted(BaseResponse response) {
                if (response instanceof ProductRemainInfoResponse) {
                    postAction(new TimesAction(viewHash, (ProductRemainInfoResponse) response));
                }
            }
        });
        req.fetchProductRemains(productId, periodId);
    }
}
