/*
 * Requests one page of the PK list with a fixed page size of 20. LuckyBuyAwardParser reads the
 * reply.
 */
package plugin.luckybuy;

public final class PkListRequest extends BaseLotteryRequest
{
    @Override
    protected final XmlResponseParser newParserFactory() {
        return new LuckyBuyAwardParser();
    }

    public final void fetchPkList(int pageNo) {
        apiPath = "pk/pk_list.html";
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", "20");
        execute();
    }
}
