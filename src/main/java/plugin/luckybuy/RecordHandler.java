/*
 * Receives search results for ListingCreator.submitEntry and posts each SearchResponse as a
 * SearchResponseAction; null and other responses are ignored.
 */
package plugin.luckybuy;

final class RecordHandler implements LotteryCompletionListener {

    final ListingCreator owner;

    RecordHandler(ListingCreator owner) {
        this.owner = owner;
    }

    @Override
    public final void onLotteryRequestCompleted(BaseResponse response) {
        if (response instanceof SearchResponse) {
            owner.post(new SearchResponseAction((SearchResponse) response));
        }
    }
}
