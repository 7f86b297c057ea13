package plugin.luckybuy;

import com.netease.caipiao.flux.actions.Creator;

/**
 * Creator of the automatic participation page (PurchaseResultStore): syncs an order's automatic
 * participation and posts the result as a ParticipateResultAction of the chosen mode (1 to 3).
 */
public final class TicketCreator extends Creator {

    private AutoParticipateRequest pending;

    /** Sends the sync unless one is still in flight; returns whether it was sent. */
    public final boolean submitTicket(String payOrderId, String userId, String session, final int mode) {
        if (pending != null) {
            return false;
        }
        final AutoParticipateRequest req = new AutoParticipateRequest();
        req.setListener(new LotteryCompletionListener() {
            @Override
            public void onLotteryRequestCompleted(BaseResponse response) {
                if (pending == req) {
                    pending = null;
                }
                if (response instanceof ParticipateResult) {
                    post(new ParticipateResultAction(mode, (ParticipateResult) response));
                }
            }
        });
        pending = req;
        req.syncAutoParticipate(payOrderId, userId, session, mode);
        return true;
    }

    /** Drops the request in flight; its result is no longer posted. */
    public final void cancelPending() {
        BaseLotteryRequest.cancel(pending);
        pending = null;
    }
}
