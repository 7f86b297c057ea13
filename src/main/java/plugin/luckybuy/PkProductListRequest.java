/*
 * Requests the product list for a PK product id. LuckyBuyBannerParser reads the reply.
 */
package plugin.luckybuy;

public final class PkProductListRequest extends BaseLotteryRequest
{
    @Override
    protected final XmlResponseParser newParserFactory() {
        return new LuckyBuyBannerParser();
    }

    public final void fetchPkProducts(String productId) {
        apiPath = "pk/pk_list_product.html";
        params.put("productId", productId);
        execute();
    }
}
