/*
 * Searches goods by keyword one page at a time, adding the account name and session when an
 * account exists and suppressing error messages.
 */
package plugin.luckybuy;

import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.tech.baseservice.AccountInfo;

public final class SearchGoodsRequest extends BaseLotteryRequest
{
    public final void searchGoods(int pageNum, String searchValue) {
        this.searchValue = searchValue;
        params.put("pageNo", String.valueOf(pageNum));
        params.put("value", searchValue);

        final AccountInfo accountInfo = ServiceManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            params.put("accountId", accountInfo.getUserName());
            params.put("sessionId", accountInfo.getSession());
        }

        apiPath = "search.html";
        this.setShowErrorMessage(false);
        execute();
    }

    @Override
    protected final XmlResponseParser newParserFactory() {
        // The parser gets the keyword stored by the latest searchGoods call; before any call it is
        // the empty string.
        return new QueryParser(searchValue);
    }

    String searchValue = "";
}
