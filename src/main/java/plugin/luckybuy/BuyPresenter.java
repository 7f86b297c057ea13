package plugin.luckybuy;

import com.netease.lede.flux.actions.Creator;

/**
 * Loads a page of a period's participation records (particpate_records.html) after orderId, and
 * posts it as a NamedAction named by that orderId; an empty orderId asks for the first page.
 */
public final class BuyPresenter extends BasePresenter {

    public BuyPresenter(Creator creator) {
        super(creator);
    }

    public final void requestBuy(String productId, String periodId, final String orderId) {
        ParticipateRecordsRequest req = new ParticipateRecordsRequest();
        req.setListener(new LotteryCompletionListener() {
            @Override
            public void onLotteryRequestCompleted(BaseResponse response) {
                if (response instanceof ParticipateRecordsResponse) {
                    postAction(new NamedAction((ParticipateRecordsResponse) response, orderId));
                }
            }
        });
        req.fetchParticipateRecords(productId, periodId, orderId);
    }
}
