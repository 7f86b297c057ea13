/*
 * Fetches product details for a product and an optional period, attaching the logged-in user's
 * name and session when available. LuckyBuyDrawParser reads the reply.
 */
package plugin.luckybuy;

import android.text.TextUtils;

import com.netease.tech.baseservice.AccountInfo;

public final class ProductInfoRequest extends BaseLotteryRequest
{
    @Override
    protected final XmlResponseParser newParserFactory() {
        return new LuckyBuyDrawParser();
    }

    public final void fetchProductInfo(String productId, String periodId) {
        apiPath = "product_detail.html";
        params.put("productId", productId);

        // A null or empty period id is left out rather than sent blank.
        if (!PluginUtils.isNullOrEmpty(periodId)) {
            params.put("periodId", periodId);
        }

        // Each account field is added only when it is non-empty.
        final AccountInfo loggedInAccount = PluginUtils.getLoggedInAccount();
        if (loggedInAccount != null) {
            if (!TextUtils.isEmpty(loggedInAccount.getUserName())) {
                this.params.put("accountId", loggedInAccount.getUserName());
            }

            if (!TextUtils.isEmpty(loggedInAccount.getSession())) {
                this.params.put("sessionId", loggedInAccount.getSession());
            }
        }

        execute();
    }
}
