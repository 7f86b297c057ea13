/*
 * Completes a LotteryRequestCreator request: a ProductListPage response is wrapped in a
 * ProductListPageAction and posted through that creator, while a null or different response posts
 * nothing.
 */
package plugin.luckybuy;

final class LotterySuccessHandler implements LotteryCompletionListener {

    final LotteryRequestCreator owner;

    LotterySuccessHandler(LotteryRequestCreator owner) {
        this.owner = owner;
    }

    @Override
    public final void onLotteryRequestCompleted(BaseResponse response) {
        if (response instanceof ProductListPage) {
            ProductListPage productListRequest = (ProductListPage) response;
            ProductListPageAction action = new ProductListPageAction(productListRequest);
            owner.post(action);
        }
    }
}
