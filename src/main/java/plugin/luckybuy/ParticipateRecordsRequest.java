/*
 * Fetches participation records for a product, adding the period and order ids only when each one
 * is non-empty. LuckyBuyCountParser reads the reply.
 */
package plugin.luckybuy;

public final class ParticipateRecordsRequest extends BaseLotteryRequest
{
    @Override
    protected final XmlResponseParser newParserFactory() {
        return new LuckyBuyCountParser();
    }

    public final void fetchParticipateRecords(String productId, String periodId, String orderId) {
        apiPath = "particpate_records.html";
        params.put("productId", productId);

        if (!PluginUtils.isNullOrEmpty(periodId)) {
            params.put("periodId", periodId);
        }

        if (!PluginUtils.isNullOrEmpty(orderId)) {
            params.put("orderId", orderId);
        }

        execute();
    }
}
