/*
 * Fetches the user's numbers for a PK product, optionally for one period, and attaches the account
 * name and session when a user is logged in. LuckyBuyWinnerParser reads the reply.
 */
package plugin.luckybuy;

import android.text.TextUtils;

import com.netease.tech.baseservice.AccountInfo;

public final class PkMyNumberRequest extends BaseLotteryRequest
{
    @Override
    protected final XmlResponseParser newParserFactory() {
        return new LuckyBuyWinnerParser();
    }

    public final void fetchMyNumber(String productId, String periodId) {
        apiPath = "pk/pk_detail_mynumber.html";
        params.put("productId", productId);

        if (!PluginUtils.isNullOrEmpty(periodId)) {
            params.put("periodId", periodId);
        }

        // Name and session are checked separately, so one can be sent without the other.
        final AccountInfo loggedInAccount = PluginUtils.getLoggedInAccount();
        if (loggedInAccount != null) {
            if (!TextUtils.isEmpty(loggedInAccount.getUserName())) {
                params.put("accountId", loggedInAccount.getUserName());
            }

            if (!TextUtils.isEmpty(loggedInAccount.getSession())) {
                params.put("sessionId", loggedInAccount.getSession());
            }
        }

        execute();
    }
}
