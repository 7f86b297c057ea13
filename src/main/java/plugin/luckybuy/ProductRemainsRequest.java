/*
 * Requests product_remains.html for a product and a period. Both ids are always sent as given,
 * even when empty.
 */
package plugin.luckybuy;

public final class ProductRemainsRequest extends BaseLotteryRequest
{
    @Override
    protected final XmlResponseParser newParserFactory() {
        return new LuckyBuyRuleParser();
    }

    public final void fetchProductRemains(String productId, String periodId) {
        apiPath = "product_remains.html";
        params.put("productId", productId);
        params.put("periodId", periodId);
        execute();
    }
}
