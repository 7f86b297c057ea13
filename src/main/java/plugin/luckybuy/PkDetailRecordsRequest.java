/*
 * Fetches paged PK detail records for a product, either all records or only the user's own. Both
 * calls share fillParams and differ only in the API path.
 */
package plugin.luckybuy;

import android.text.TextUtils;

import com.netease.tech.baseservice.AccountInfo;

public final class PkDetailRecordsRequest extends BaseLotteryRequest
{
    @Override
    protected final XmlResponseParser newParserFactory() {
        return new LuckyBuyTicketParser();
    }

    public final void fetchDetailRecords(String productId, String periodId, int pageNum, int pageCount) {
        apiPath = "pk/pk_detail_records.html";
        fillParams(productId, periodId, pageNum, pageCount);
        execute();
    }

    public final void fetchMyDetailRecords(String productId, String periodId, int pageNum, int pageCount) {
        apiPath = "pk/pk_detail_my_records.html";
        fillParams(productId, periodId, pageNum, pageCount);
        execute();
    }

    /**
     * Adds the product, the optional period, and the page number and size. It then adds the
     * logged-in account's name and session, each only when non-empty.
     */
    private void fillParams(String productId, String periodId, int pageNum, int pageCount)
    {
        params.put("productId", productId);

        if (!PluginUtils.isNullOrEmpty(periodId)) {
            params.put("periodId", periodId);
        }

        // Page values are sent as decimal strings; for example, 2 and 20 become "2" and "20".
        params.put("pageNo", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageCount));

        // With no logged-in account, the request goes out without accountId or sessionId.
        final AccountInfo loggedInAccount = PluginUtils.getLoggedInAccount();
        if (loggedInAccount != null) {
            if (!TextUtils.isEmpty(loggedInAccount.getUserName())) {
                params.put("accountId", loggedInAccount.getUserName());
            }

            if (!TextUtils.isEmpty(loggedInAccount.getSession())) {
                params.put("sessionId", loggedInAccount.getSession());
            }
        }
    }
}
