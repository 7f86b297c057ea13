/*
 * Fetches prize information for an order using the account and session id. Replies go to a
 * PrizeInfoParser, which is given this request.
 */
package plugin.luckybuy;

public final class PrizeInfoRequest extends BaseLotteryRequest
{
    @Override
    protected final XmlResponseParser newParserFactory() {
        return new PrizeInfoParser(this);
    }

    public final void fetchPrizeInfo(String account, String sessionId, String orderId) {
        apiPath = "confirm/prize_info.html";
        this.params.put("accountId", account);
        params.put("sessionId", sessionId);
        params.put("orderId", orderId);
        execute();
    }
}
