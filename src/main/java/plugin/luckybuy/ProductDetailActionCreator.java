package plugin.luckybuy;

import com.netease.caipiao.flux.actions.Creator;

/**
 * Sends the product detail screen's requests and posts each result to the registered stores as a
 * ProductEvent carrying the caller's id, one of the types below and the response.
 */
public final class ProductDetailActionCreator extends Creator {
    public static final int DETAIL = 1;
    /** First page of participate records; replaces the records held. */
    public static final int RECORDS = 2;
    /** A further page of participate records; appended. */
    public static final int MORE_RECORDS = 3;
    public static final int REMAIN_TIMES = 4;

    private static final ProductDetailActionCreator instance = new ProductDetailActionCreator();

    public static ProductDetailActionCreator getInstance() {
        return instance;
    }

    public void loadProductDetail(String productId, String periodId, int id) {
        ProductInfoRequest request = new ProductInfoRequest();
        request.setListener(poster(id, DETAIL));
        request.fetchProductInfo(productId, periodId);
    }

    public void loadParticipateRecords(String productId, String periodId, String orderId, int id) {
        ParticipateRecordsRequest request = new ParticipateRecordsRequest();
        request.setListener(poster(id, RECORDS));
        request.fetchParticipateRecords(productId, periodId, orderId);
    }

    public void loadMoreParticipateRecords(String productId, String periodId, String orderId, int id) {
        ParticipateRecordsRequest request = new ParticipateRecordsRequest();
        request.setListener(poster(id, MORE_RECORDS));
        request.fetchParticipateRecords(productId, periodId, orderId);
    }

    public void requestRemainTimes(String productId, String periodId, int id) {
        ProductRemainsRequest request = new ProductRemainsRequest();
        request.setListener(poster(id, REMAIN_TIMES));
        request.fetchProductRemains(productId, periodId);
    }

    private LotteryCompletionListener poster(final int id, final int type) {
        return new LotteryCompletionListener() {
            @Override
            public void onLotteryRequestCompleted(BaseResponse response) {
                post(new ProductEvent(id, type, response));
            }
        };
    }
}
