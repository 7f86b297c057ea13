/*
 * Turns a participation response into a status code and remembers it, posting an IntegerAction of
 * the status and the action type for types 1 to 3.
 */
package plugin.luckybuy;

import com.netease.caipiao.flux.store.Store;

public final class PurchaseResultStore extends Store {
    private ParticipateResult lastResult;

    public final void onEvent(ParticipateResultAction purchaseAction) {
        // 1 on success, -1 on failure, -103 passed through unchanged
        int status = -103;
        ParticipateResult participateResult = (ParticipateResult) purchaseAction.getData();
        // Null data posts nothing and leaves lastResult as it was.
        if (participateResult != null) {
            if (participateResult.isSuccessful()) {
                status = 1;
            } else if (participateResult.getResult() != -103) {
                status = -1;
            }
            switch (purchaseAction.getType()) {
                case 1:
                case 2:
                case 3:
                    this.lastResult = participateResult;
                    post(new IntegerAction(status, purchaseAction.getType()));
                    return;
                // Other types compute a status but store and post nothing.
                default:
                    return;
            }
        }
    }

    public final ParticipateResult getLastResult() {
        // Never returns null; the empty result created here is stored and reused.
        if (this.lastResult == null) {
            this.lastResult = new ParticipateResult();
        }
        return this.lastResult;
    }
}
