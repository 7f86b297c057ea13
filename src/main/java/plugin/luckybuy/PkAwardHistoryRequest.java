/*
 * Requests the award history for a product, always asking for 50 entries. LuckyBuyPrizeParser
 * reads the reply.
 */
package plugin.luckybuy;

public final class PkAwardHistoryRequest extends BaseLotteryRequest
{
    @Override
    protected final XmlResponseParser newParserFactory() {
        return new LuckyBuyPrizeParser();
    }

    public final void fetchAwardHistory(String productId) {
        apiPath = "pk/pkAwardHis.html";
        this.params.put("productId", productId);
        this.params.put("count", "50");
        execute();
    }
}
