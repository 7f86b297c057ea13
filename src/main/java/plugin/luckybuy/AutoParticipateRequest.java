/*
 * Sends the auto-participate sync call for one pay order. It fills the shared params map, sets the
 * API path and calls execute(), and LuckyBuyRefundParser parses the reply.
 */
package plugin.luckybuy;

import android.text.TextUtils;

public final class AutoParticipateRequest extends BaseLotteryRequest
{
    @Override
    protected final XmlResponseParser newParserFactory() {
        return new LuckyBuyRefundParser();
    }

    public final void syncAutoParticipate(String orderId, String accountId, String sessionId, int balanceAction) {
        logoutOnExpire = false;
        apiPath = "autoParticipate/syncAutoParti.html";
        this.params.put("payOrderId", orderId);
        this.params.put("userId", accountId);

        if (!TextUtils.isEmpty(sessionId)) {
            params.put("userToken", sessionId);
        }

        // Only actions 1 to 3 are sent. A value of 0, a negative value or 4 leaves the action
        // parameter out entirely.
        if (balanceAction > 0 && balanceAction <= 3) {
            this.params.put("action", String.valueOf(balanceAction));
        }

        execute();
    }
}
