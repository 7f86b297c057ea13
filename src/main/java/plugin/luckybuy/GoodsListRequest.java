/*
 * Fetches one page of the home goods list for a goods type. It adds the account id when an account
 * is available and suppresses error messages.
 */
package plugin.luckybuy;

import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.tech.baseservice.AccountInfo;

public final class GoodsListRequest extends BaseLotteryRequest
{
    @Override
    protected final XmlResponseParser newParserFactory() {
        // The parser gets the goodsType stored by the latest fetchGoodsList call; before any call
        // it is the empty string.
        return new GoodsTypeParser(goodsType);
    }

    public final void fetchGoodsList(int pageNumber, String goodType) {
        goodsType = goodType;
        params.put("pageNo", String.valueOf(pageNumber));
        params.put("goodsType", goodType);

        final AccountInfo accountInfo = ServiceManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            params.put("accountId", accountInfo.getUserName());
        }

        apiPath = "homepage/list_goods.html";
        setShowErrorMessage(false);
        execute();
    }

    String goodsType = "";
}
