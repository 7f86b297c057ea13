/*
 * Requests the details of one PK product, adding the logged-in account's name and session when
 * present. LuckyBuyListParser reads the reply.
 */
package plugin.luckybuy;

import android.text.TextUtils;

import com.netease.tech.baseservice.AccountInfo;

public final class PkProductDetailRequest extends BaseLotteryRequest
{
    @Override
    protected final XmlResponseParser newParserFactory() {
        return new LuckyBuyListParser();
    }

    public final void fetchProductDetail(String productId) {
        apiPath = "pk/pk_detail_product.html";
        this.params.put("productId", productId);

        if (!PluginUtils.isNullOrEmpty((CharSequence) null)) {
            params.put("periodId", null);
        }

        // Each field is skipped if empty, so an account with no session still sends accountId.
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
