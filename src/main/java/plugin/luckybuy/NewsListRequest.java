/*
 * Loads one page of published news by page number. It shares its path with NewsPublishRequest but
 * sends different parameters and uses a different parser.
 */
package plugin.luckybuy;

public final class NewsListRequest extends BaseLotteryRequest {

    @Override
    protected final XmlResponseParser newParserFactory() {
        return new LuckyBuyRecordParser();
    }

    public final void loadNewsPage(int pageNo) {
        apiPath = "zuixin/newsPublish.html";
        this.params.put("pageNo", String.valueOf(pageNo));
        execute();
    }

}
