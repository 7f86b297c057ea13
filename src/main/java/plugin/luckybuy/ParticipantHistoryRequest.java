/*
 * Queries participation history for lists of period and product ids. It keeps those lists so
 * ParticipantHistoryListener can fill a fallback result on failure.
 */
package plugin.luckybuy;

import android.text.TextUtils;

public final class ParticipantHistoryRequest extends BaseLotteryRequest
{
    public ParticipantHistoryRequest() {
        // The base listener is fixed to the wrapper here. The override below stores the caller's
        // listener in listener3 rather than replacing the wrapper.
        super.setListener(new ParticipantHistoryListener(this));
    }

    @Override
    public final void setListener(LotteryCompletionListener listener) {
        listener3 = listener;
    }

    @Override
    protected final XmlResponseParser newParserFactory() {
        return new LuckyBuyPartListParser();
    }

    public final void fetchParticipantHistory(String periodIdList, String productIdList, String accountId, String sessionId, int type) {
        apiPath = "participantHistoryQuery.html";
        params.put("accountId", accountId);

        if (!TextUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }

        this.params.put("isSelf", String.valueOf(type));
        this.params.put("periodIdList", periodIdList);
        this.params.put("productIdList", productIdList);
        // Kept for the wrapper, which reads them when the reply arrives.
        periodIds = periodIdList;
        productIds = productIdList;
        execute();
    }

    String periodIds;
    String productIds;
    LotteryCompletionListener listener3;
}
