/*
 * Posts a LuckyBuyAction2 for a ProductListPage response: code 2 on success in mode 0, code 3 on
 * success in any other mode, and code 1 when the response is null or unsuccessful. A response of
 * another type fails the cast.
 */
package plugin.luckybuy;

final class LotteryResultHandler implements LotteryCompletionListener {

    final ModelCreator dispatcher;
    final int mode;

    LotteryResultHandler(ModelCreator dispatcher, int mode) {
        this.dispatcher = dispatcher;
        this.mode = mode;
    }

    @Override
    public final void onLotteryRequestCompleted(BaseResponse response) {
        ProductListPage productListRequest = (ProductListPage) response;
        if (response != null && ((ProductListPage) response).isSuccessful()) {
            if (mode == 0) {
                dispatcher.post(new LuckyBuyAction2(2, productListRequest));
            } else {
                dispatcher.post(new LuckyBuyAction2(3, productListRequest));
            }
        } else {
            dispatcher.post(new LuckyBuyAction2(1, productListRequest));
        }
    }
}
