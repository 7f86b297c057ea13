/*
 * Receives the outcome of the request sent by ExchangeCreator.exchange and, only for a
 * LatestPublishedItemResponse, posts a LatestPublishedItemAction that carries the original key,
 * value and response through the owner's creator; null and other responses post nothing.
 */
package plugin.luckybuy;

final class ExchangeHandler implements LotteryCompletionListener {

    final ExchangeCreator owner;
    final String first;
    final String second;

    ExchangeHandler(ExchangeCreator owner, String key, String value) {
        this.owner = owner;
        first = key;
        second = value;
    }

    @Override
    public final void onLotteryRequestCompleted(BaseResponse baseresponse)
    {
        if(baseresponse instanceof LatestPublishedItemResponse)
        {
            LatestPublishedItemResponse latestpublisheditemresponse = (LatestPublishedItemResponse)baseresponse;
            owner.creator.post(new LatestPublishedItemAction(first, second, latestpublisheditemresponse));
        }
    }
}
