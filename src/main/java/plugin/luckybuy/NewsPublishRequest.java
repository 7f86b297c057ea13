/*
 * Calls the news publish path with a product id and a period id, and LuckyBuyOrderParser reads the
 * reply. NewsListRequest uses the same path with a page number instead.
 */
package plugin.luckybuy;

public final class NewsPublishRequest extends BaseLotteryRequest {

    @Override
    protected final XmlResponseParser newParserFactory() {
        return new LuckyBuyOrderParser();
    }

    public final void publishNews(String periodId, String productId) {
        apiPath = "zuixin/newsPublish.html";
        this.params.put("productId", productId);
        this.params.put("periodId", periodId);

        execute();
    }

}
