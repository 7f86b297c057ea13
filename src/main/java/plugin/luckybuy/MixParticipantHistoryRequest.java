/*
 * Requests a page of mixed participation history for an account. The type, the self flag and the
 * page number are sent as decimal strings, and LuckyBuyHistoryParser reads the reply.
 */
package plugin.luckybuy;

import android.text.TextUtils;

public final class MixParticipantHistoryRequest extends BaseLotteryRequest
{
    @Override
    protected final XmlResponseParser newParserFactory() {
        return new LuckyBuyHistoryParser();
    }

    public final void fetchMixParticipantHistory(String accountId, String sessionId, int type, int pageNumber, int myself) {
        apiPath = "mixparticipantHistory.html";
        this.params.put("accountId", accountId);

        // sessionId is optional; a null or empty value leaves it out of the request.
        if (!TextUtils.isEmpty(sessionId)) {
            params.put("sessionId", sessionId);
        }

        params.put("type", String.valueOf(type));
        params.put("isSelf", String.valueOf(myself));
        params.put("pageNum", String.valueOf(pageNumber));

        execute();
    }
}
