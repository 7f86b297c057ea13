/*
 * Receives the hot keyword response for ListingCreator.refresh and posts a HotSearchResponse as a
 * HotSearchResponseAction; anything else is ignored.
 */
package plugin.luckybuy;

final class StatusHandler implements LotteryCompletionListener {

    final ListingCreator owner;

    StatusHandler(ListingCreator owner) {
        this.owner = owner ;
    }

    @Override
    public final void onLotteryRequestCompleted(BaseResponse response) {
        if (response instanceof HotSearchResponse) {
            owner.post(new HotSearchResponseAction((HotSearchResponse) response));
        }
    }
}
