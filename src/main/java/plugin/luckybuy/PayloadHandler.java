package plugin.luckybuy;

import com.netease.lede.flux.actions.Creator;

/**
 * Forwards PublishedListResult responses as PublishedListResultAction; null and other response types are
 * ignored.
 */
public final class PayloadHandler implements LotteryCompletionListener {

    private Creator creator;

    public PayloadHandler(Creator creator) {
        this.creator = creator ;
    }

    @Override
    public final void onLotteryRequestCompleted(BaseResponse response) {
        if (response instanceof PublishedListResult) {
            creator.post(new PublishedListResultAction((PublishedListResult) response));
        }
    }
}
